/*
 * Dispatches Realm's persistence operations for eight model types to each type's generated proxy
 * class. Each method resolves a model class, either given directly or taken from an object whose
 * managed form is a proxy subclass of the model. It tests that class against an if/else chain of
 * Class.equals comparisons and forwards to a static method on the matching proxy, throwing the
 * exception from getMissingProxyClassException when none matches. The only shared state is the
 * immutable MODEL_CLASSES set, while newInstance also fills and clears the object context around
 * proxy construction. The eight classes are listed separately in the static block, the schema map
 * and every chain, so all of them must be kept in step.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base mediator's entry points call the overridden hooks below. This class is package-private,
 * so code outside io.realm reaches it only through that base type and never names it directly.
 */
@RealmModule
class TransactionRealmModuleMediator extends RealmProxyMediator {

    /**
     * Immutable set of the eight model classes this mediator serves. It is built once during class
     * initialisation and returned as is by getModelClasses, so every caller shares one instance
     * that none of them can change.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 8 matches the number of classes. HashSet's default 0.75 load factor lets the
        // table hold 6 entries before growing, so it resizes once to 16 on the seventh add, which
        // changes only timing, not content.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(8);
        // HashSet keeps no order, so the sequence of these adds does not affect lookups. The
        // if/else chains below test the same eight classes in this same sequence.
        modelClasses.add(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class);
        modelClasses.add(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class);
        modelClasses.add(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class);
        modelClasses.add(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class);
        modelClasses.add(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class);
        modelClasses.add(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class);
        modelClasses.add(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class);
        modelClasses.add(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class);
        // Wrapping makes any add or remove through the returned view throw
        // UnsupportedOperationException. The local modelClasses reference goes out of scope here,
        // so no code keeps a writable handle to the backing set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on every call from each model class to the schema info its proxy expects.
     * Its key set has to match MODEL_CLASSES one for one, or a model type would be served without
     * an expected schema.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // As with the set, eight entries exceed the 6-entry threshold of a capacity-8 HashMap, so
        // one internal resize happens while the map is filled.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(8);
        infoMap.put(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class, io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class, io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class, io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class, io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class, io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class, io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class, io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class, io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.getExpectedObjectSchemaInfo());
        // The map is returned unwrapped, unlike MODEL_CLASSES. A caller may therefore modify it
        // without affecting later calls, since each call builds its own.
        return infoMap;
    }

    /**
     * Creates the column metadata for one model class by passing the shared schema info to that
     * proxy's static createColumnInfo. The class is validated before the chain, so an invalid
     * argument fails before any comparison.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Validation happens in the base class helper ahead of the chain. The chain therefore only
        // has to handle the eight known types or fall through to the missing-proxy exception.
        checkClass(clazz);

        // Class.equals compares identity, so at most one branch can match. For example,
        // CounterHistory is tested seventh and reaches its proxy after six failed comparisons.
        if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
            return io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
            return io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
            return io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
            return io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
            return io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
            return io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
            return io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
            return io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for a class that passed checkClass but is not one of the eight listed here.
            // getMissingProxyClassException builds the exception and this method throws it, so
            // null is never returned.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed string for each model without reflecting on the Class object. For Filter it
     * yields "Filter", the same text as Filter.class.getSimpleName().
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
            // Each literal equals the unqualified Java name of the class tested just above it.
            // Renaming a model class therefore requires changing its string here as well to keep
            // the two equal.
            return "Filter";
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
            return "Transaction";
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
            return "TransactionPointBalance";
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
            return "TriggeredRule";
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
            return "IssuedCoupon";
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
            return "Product";
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
            return "CounterHistory";
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
            return "UsedCoupon";
        } else {
            // Same fall-through as createColumnInfo: a class outside the module produces the
            // missing-proxy exception instead of a name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy instance for a row. The realm, row, column info, default-value flag and
     * excluded field list are first placed in the object context from BaseRealm.objectContext. The
     * proxy is then built with its no-argument constructor, so that context is the only channel
     * through which these values can reach the new object.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once and the same instance is used for both set and clear, even
        // if a later step throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is typed Object in the signature and cast to BaseRealm here. Any other
            // type raises ClassCastException before a proxy is built, and the finally block still
            // runs clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is filled but still inside the try block. If it
            // rejects the class, the finally block removes the values that were just set.
            checkClass(clazz);

            if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
                // clazz.cast checks at runtime that the proxy is an instance of the requested
                // model type, which holds because each proxy is selected by matching its own model
                // class. This satisfies the generic return type E without an unchecked cast.
                return clazz.cast(new io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy());
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
                return clazz.cast(new io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy());
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
                return clazz.cast(new io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy());
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
                return clazz.cast(new io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy());
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
                return clazz.cast(new io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy());
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
                return clazz.cast(new io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy());
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
                return clazz.cast(new io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy());
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
                return clazz.cast(new io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, normal or exceptional, so a later newInstance using the same
            // context never sees this call's realm, row or column info.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set rather than a copy, so repeated calls return the same
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Resolves the model class of obj and forwards realm, column info, the cast object and the
     * update flag to that proxy's static copyOrUpdate. The cache and import flags are passed
     * through unchanged, and the proxy's result is returned cast to E.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // For a managed Product, obj is a ProductRealmProxy whose superclass is Product, so clazz
        // becomes Product. An unmanaged Product gives Product directly, and both cases select the
        // same branch.
        if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
            // Column info is looked up by model class from realm.getSchema() and downcast to the
            // proxy's own FilterColumnInfo type, which that proxy's copyOrUpdate takes as a
            // parameter. obj is cast to Filter, so a managed proxy and a plain instance are passed
            // the same way.
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.copyOrUpdate(realm, (io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.FilterColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class), (com.talronor.clm.mobileapp.transaction.data.model.realm.Filter) obj, update, cache, flags));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.copyOrUpdate(realm, (io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.TransactionColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class), (com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction) obj, update, cache, flags));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.copyOrUpdate(realm, (io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.TransactionPointBalanceColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class), (com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance) obj, update, cache, flags));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.copyOrUpdate(realm, (io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.TriggeredRuleColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class), (com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule) obj, update, cache, flags));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.copyOrUpdate(realm, (io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.IssuedCouponColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class), (com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon) obj, update, cache, flags));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.copyOrUpdate(realm, (io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.ProductColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class), (com.talronor.clm.mobileapp.transaction.data.model.realm.Product) obj, update, cache, flags));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.copyOrUpdate(realm, (io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.CounterHistoryColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class), (com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory) obj, update, cache, flags));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.copyOrUpdate(realm, (io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.UsedCouponColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class), (com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon) obj, update, cache, flags));
        } else {
            // Unlike the methods that take a class argument, this one calls no checkClass. An
            // object of a type outside the module is rejected only here, by the missing-proxy
            // exception.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy's static insert and returns nothing, so unlike
     * copyOrUpdate the caller gets no managed instance back. The caller's cache map is handed to
     * the proxy as is.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Class resolution mirrors copyOrUpdate: a proxy instance maps to its superclass and a
        // plain model to its own class. The chain then picks that proxy's single-object insert.
        if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
            // The cache maps objects already handled to Long values. Reusing one map across
            // related calls lets those entries carry over between them.
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Filter) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Product) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon) object, cache);
        } else {
            // An object whose type is not one of the eight classes ends here with the
            // missing-proxy exception, before this method has passed it to any proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert for a collection, done in two phases. The first element alone decides which
     * proxy handles the batch and is inserted singly. Any remaining elements are then passed as
     * the live iterator to that proxy's bulk insert.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both phases. After the next() call below it already points past the
        // first element, so the bulk call sees only the rest.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A single cache, sized to the collection, is shared by every insert in the batch. For an
        // empty collection the map is created but never used, and the method returns without
        // touching the realm.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // Example: for a list of three UsedCoupon objects, the first is inserted in the first
        // phase and the other two by UsedCouponRealmProxy's iterator-based insert. A one-element
        // list skips the second phase entirely.
        if (iterator.hasNext()) {
            //  We access the first element to figure out the clazz for the commit method.
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The class taken from the first element also selects the proxy for all remaining
            // elements. Later elements are never inspected here, so the whole batch is treated as
            // one model type.
            if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Filter) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Product) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.insert(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The second dispatch runs only when elements remain after the first. It repeats the
            // comparisons on the unchanged clazz, so it always selects the same proxy as the first
            // chain.
            if (iterator.hasNext()) {
                if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
                    // Passing the iterator rather than the collection hands over only the elements
                    // not yet consumed. The shared cache continues from what the first insert
                    // recorded.
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object insert-or-update. It resolves the class as insert does but calls each proxy's
     * insertOrUpdate, passing the caller's cache map.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // For example, an unmanaged TriggeredRule resolves to TriggeredRule.class, matches on the
        // fourth comparison and reaches TriggeredRuleRealmProxy.insertOrUpdate.
        if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Filter) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Product) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
            io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon) obj, cache);
        } else {
            // No checkClass call precedes this chain, so this exception is the only rejection an
            // object of an unknown type meets.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert-or-update with the same two-phase shape as the bulk insert. The first element is
     * handled alone to choose the proxy, and the remainder is streamed through the iterator to
     * that proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Capacity equals the collection size. For an empty collection the map is simply discarded
        // and nothing is written.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // A single-element collection stops after the first dispatch because the inner hasNext
        // check fails. Two or more elements go through both calls.
        if (iterator.hasNext()) {
            //  We access the first element to figure out the clazz for the commit method.
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Filter) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.Product) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
                io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Both phases call insertOrUpdate and never insert, so every element of the batch is
            // written the same way.
            if (iterator.hasNext()) {
                if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
                    // The iterator resumes after the first element, and the cache already holds
                    // whatever that element's write recorded.
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
                    io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object from a JSONObject through the chosen proxy. The update flag is
     * forwarded unchanged, and any JSONException raised by the proxy propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class argument is validated before dispatch, so a bad class fails before the JSON
        // object is handed to any proxy.
        checkClass(clazz);

        if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
            // clazz.cast checks the proxy's result against the requested type and so satisfies the
            // generic return type E.
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object by passing a streaming JsonReader to the chosen proxy. This path has no
     * update flag, and any IOException from reading propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Validation comes before the reader is handed on, so a rejected class leaves the reader
        // untouched by this method.
        checkClass(clazz);

        if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
            // The reader is passed as is and this method does not reset it, so its position after
            // the call is wherever the proxy left it.
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of a managed object through its proxy. maxDepth and the cache map are
     * forwarded unchanged along with a starting depth.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // getSuperclass is applied unconditionally here. For a plain model instance it returns the
        // model's own parent type rather than the model class, so this method relies on receiving
        // a proxy instance.
        if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Filter.class)) {
            // The literal 0 is the starting depth passed along with maxDepth, so the proxy counts
            // nesting from the object handed in here.
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_FilterRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.transaction.data.model.realm.Filter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.transaction.data.model.realm.Transaction) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TransactionPointBalanceRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_TriggeredRuleRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_IssuedCouponRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.transaction.data.model.realm.IssuedCoupon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.Product.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_ProductRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.transaction.data.model.realm.Product) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_CounterHistoryRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon.class)) {
            return clazz.cast(io.realm.com_talronor_clm_mobileapp_transaction_data_model_realm_UsedCouponRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.transaction.data.model.realm.UsedCoupon) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the derived class is not one of the eight model classes, which includes
            // any object whose superclass does not resolve to one of them.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always reports true. The value is a constant and is not derived from the model classes or
     * any state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
