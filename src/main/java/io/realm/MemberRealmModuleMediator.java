/*
 * Routes Realm's type-generic operations to the per-model proxy classes for CustomerDetails,
 * CustomerAttributeValue and Permissions. Each method first settles on a model class, either from
 * its Class argument or from the object's runtime class, stepping up to the superclass when the
 * object is a RealmObjectProxy. It then compares that class in turn against the three models and
 * calls the matching proxy's static method. Any other class ends in the exception built by
 * getMissingProxyClassException. The only state the methods share is the unmodifiable
 * MODEL_CLASSES set and, during newInstance, the object context taken from
 * BaseRealm.objectContext.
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
 * Handles exactly the three models listed in MODEL_CLASSES. Adding a model means adding an entry
 * to that set and to the schema map, and a branch to every if/else chain below; otherwise calls
 * for the new class fall through to the missing-proxy exception.
 */
@RealmModule
class MemberRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the models this mediator routes, handed out as-is by getModelClasses; the
     * unmodifiable wrapper stops callers from adding or removing classes.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 3 matches the three classes added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(3);
        modelClasses.add(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class);
        modelClasses.add(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class);
        modelClasses.add(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class);
        // Only the unmodifiable view is stored, so no code outside this initializer can reach the
        // mutable set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new mutable map on every call, pairing each model class with the schema its proxy
     * expects; unlike MODEL_CLASSES, nothing here is cached.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        infoMap.put(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class, com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class, com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class, com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * checkClass from the base mediator runs first, so the class argument is validated before the
     * equality chain. The matching proxy then derives its column info from the given schemaInfo.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // equals is an exact match, so a subclass of a model would not select that model's branch
        // and would reach the exception instead.
        if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
            return com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
            return com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
            return com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // The base class only builds the exception; it is thrown here, so this method never
            // returns null for an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed name per model, the same as the class's simple name; an unknown class
     * reaches the exception rather than a default string.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
            return "CustomerDetails";
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
            return "CustomerAttributeValue";
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
            return "Permissions";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The proxy constructors take no arguments, so the realm, row, column info, default-value flag
     * and excluded fields reach them only through the object context set just before construction.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once so that the same instance is set here and cleared in the
        // finally block.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is typed Object and cast to BaseRealm here, so a wrong type fails with
            // ClassCastException before any proxy is built. The context is set before checkClass,
            // which is why the finally block must clear it even when the check throws.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // model, which holds because each proxy is built for exactly the class matched
                // above.
                return clazz.cast(new com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy());
            } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
                return clazz.cast(new com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy());
            } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
                return clazz.cast(new com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on success and on every exception, including the missing-proxy one, so no row
            // or realm from this call stays in the context for the next object built.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * A managed object is an instance of the proxy subclass, so getSuperclass recovers the model
     * class; an unmanaged object is already the model class. For example, a managed Permissions is
     * a PermissionsRealmProxy whose superclass is Permissions. A null obj fails with
     * NullPointerException at getClass, because instanceof is false for null. No checkClass call
     * is made; unknown classes reach the exception at the end of the chain.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
            // Column info is looked up from the realm's schema on every call and downcast to the
            // proxy's own ColumnInfo type. update, cache and flags pass through unchanged.
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.CustomerDetailsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class), (com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails) obj, update, cache, flags));
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.CustomerAttributeValueColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class), (com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue) obj, update, cache, flags));
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.PermissionsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class), (com.talronor.clm.mobileapp.member.data.model.realm.Permissions) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same class resolution as copyOrUpdate. The caller's cache is handed to the proxy's
     * single-object insert untouched, so several calls can share one map.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
            com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.insert(realm, (com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
            com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.insert(realm, (com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
            com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.insert(realm, (com.talronor.clm.mobileapp.member.data.model.realm.Permissions) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * An empty collection does nothing and throws nothing. The model class comes only from the
     * first element; every later element goes to that element's proxy without being classified
     * here. For example, three Permissions objects mean one single-object insert for the first,
     * then PermissionsRealmProxy.insert with the iterator holding the other two.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to the collection and shared by the single insert and the bulk insert below, so
        // both parts of the call see the same entries.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // This is a generated method. The generator checks every RealmModel
            // defined in the schema and creates a branch for each here
            if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
                com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.insert(realm, (com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
                com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.insert(realm, (com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
                com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.insert(realm, (com.talronor.clm.mobileapp.member.data.model.realm.Permissions) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Reached only when the collection has more than one element. The iterator has already
            // moved past the first element, so that element is not passed again.
            if (iterator.hasNext()) {
                // Reusing cache and clazz for next elements, because it is the same type.
                if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
                    com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
                    com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
                    com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Mirrors the single-object insert, but calls each proxy's insertOrUpdate, passing the
     * caller's cache through as given.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
            com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
            com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
            com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.member.data.model.realm.Permissions) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same two-step routing as the bulk insert: the first element picks the model and is written
     * alone, then the remaining iterator goes to that model's bulk insertOrUpdate. An empty
     * collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache serves both the first element and the rest, sized to the full collection.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // This is a generated method. The generator checks every RealmModel
            // defined in the schema and creates a branch for each here
            if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
                com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
                com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
                com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.member.data.model.realm.Permissions) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection, where the single call above was the whole job.
            if (iterator.hasNext()) {
                // Reusing cache and clazz for next elements, because it is the same type.
                if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
                    com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
                    com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
                    com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * checkClass runs before dispatch. Any JSONException raised by the proxy while reading json
     * propagates to the caller, and update is passed through unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
            // The proxy's result is cast back to the requested type, which matches because the
            // branch was chosen by that same class.
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from the stream through the matching proxy. IOException from the reader
     * propagates. This path takes no update flag, unlike the JSONObject path.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always takes the superclass, unlike copyOrUpdate, so realmObject must be a proxy instance.
     * Given an unmanaged model, getSuperclass yields the model's parent class, which is routed
     * only if it happens to be one of the three models.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because realmObject is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails.class)) {
            // Copying starts at depth 0, and maxDepth bounds how far the proxy follows references.
            // The cache is shared across the whole copy, so an object met twice can be mapped to
            // one detached copy.
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_CustomerDetailsRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.member.data.model.realm.CustomerDetails) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_CustomerAttributeValueRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.member.data.model.realm.CustomerAttributeValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.talronor.clm.mobileapp.member.data.model.realm.Permissions.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_member_data_model_realm_PermissionsRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.member.data.model.realm.Permissions) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports a fixed true to the base mediator; nothing in this class changes the value.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
