/*
 * Routes every Realm schema, creation, copy, insert and JSON operation for three model classes
 * (Message, MessageDetails and Contact) to the matching static methods of their proxy classes.
 * Each method first works out a target class, either from the argument or from the object's
 * runtime class. It then compares that class against the three model classes in a fixed order and
 * delegates to the first match. Anything unmatched ends in getMissingProxyClassException. The only
 * shared state is the static MODEL_CLASSES set. newInstance depends on the per-realm object
 * context being set before a proxy is constructed and cleared afterwards.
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
 * A RealmModuleMediator for all model classes in this Realm module.
 */
@RealmModule
class CommunicationRealmModuleMediator extends RealmProxyMediator {
    /**
     * Built once in the static block and wrapped as unmodifiable, so the set returned by
     * getModelClasses cannot be changed by callers.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 3 matches the three model classes added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(3);
        modelClasses.add(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class);
        modelClasses.add(com.talronor.clm.mobileapp.communication.data.MessageDetails.class);
        modelClasses.add(contact.data.model.realm.Contact.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A fresh map is built on every call, so changes a caller makes to it do not affect later
        // calls. Each class is paired with the schema description from its proxy's static
        // getExpectedObjectSchemaInfo.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        infoMap.put(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class, com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.talronor.clm.mobileapp.communication.data.MessageDetails.class, com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(contact.data.model.realm.Contact.class, contact_data_model_realm_ContactRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Validates clazz with the inherited checkClass before the equality chain. A class that
        // passes but matches none of the three falls through to the exception in the else branch.
        checkClass(clazz);

        if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
            return com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
            return com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
            return contact_data_model_realm_ContactRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Returns the bare class name used for the schema, for example Contact.class gives
        // "Contact".
        if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
            return "Message";
        } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
            return "MessageDetails";
        } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
            return "Contact";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is filled before a proxy is constructed and cleared in the finally block, so
        // the realm, row and column info never outlive this call, whether a proxy is returned or
        // an exception is thrown.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs inside the try block, so a rejected class still leaves the object context
            // cleared.
            checkClass(clazz);

            if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
                return clazz.cast(new com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy());
            } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
                return clazz.cast(new com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy());
            } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
                return clazz.cast(new contact_data_model_realm_ContactRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same unmodifiable instance every time, never a copy.
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
            // The column info is read from the realm's schema for Message and cast to the proxy's
            // own column info type. The update flag, cache and import flags are passed through
            // unchanged.
            return clazz.cast(com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.MessageColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class), (com.talronor.clm.mobileapp.communication.data.model.realm.Message) obj, update, cache, flags));
        } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.copyOrUpdate(realm, (com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.MessageDetailsColumnInfo) realm.getSchema().getColumnInfo(com.talronor.clm.mobileapp.communication.data.MessageDetails.class), (com.talronor.clm.mobileapp.communication.data.MessageDetails) obj, update, cache, flags));
        } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
            return clazz.cast(contact_data_model_realm_ContactRealmProxy.copyOrUpdate(realm, (contact_data_model_realm_ContactRealmProxy.ContactColumnInfo) realm.getSchema().getColumnInfo(contact.data.model.realm.Contact.class), (contact.data.model.realm.Contact) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // Unlike the class-based methods, there is no checkClass call here; an unknown runtime
        // class reaches getMissingProxyClassException directly. The caller's cache is passed to
        // the proxy unchanged.
        if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
            com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.insert(realm, (com.talronor.clm.mobileapp.communication.data.model.realm.Message) object, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
            com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.insert(realm, (com.talronor.clm.mobileapp.communication.data.MessageDetails) object, cache);
        } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
            contact_data_model_realm_ContactRealmProxy.insert(realm, (contact.data.model.realm.Contact) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection and shared by every insert in this call. An empty
        // collection skips the whole block, so nothing is inserted and nothing is thrown.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // Only the first element's class decides the routing for the whole collection. For
            // [Message, Message, Message], this branch inserts the first Message and the iterator
            // overload below is handed the two that remain.
            if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
                com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.insert(realm, (com.talronor.clm.mobileapp.communication.data.model.realm.Message) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
                com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.insert(realm, (com.talronor.clm.mobileapp.communication.data.MessageDetails) object, cache);
            } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
                contact_data_model_realm_ContactRealmProxy.insert(realm, (contact.data.model.realm.Contact) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With a single-element collection the iterator is already exhausted, so the bulk
            // overload is not called.
            if (iterator.hasNext()) {
                if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
                    com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
                    com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
                    contact_data_model_realm_ContactRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        // Same class resolution and dispatch as insert(Realm, RealmModel, Map), but it calls each
        // proxy's insertOrUpdate.
        if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
            com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.communication.data.model.realm.Message) obj, cache);
        } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
            com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.communication.data.MessageDetails) obj, cache);
        } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
            contact_data_model_realm_ContactRealmProxy.insertOrUpdate(realm, (contact.data.model.realm.Contact) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Same shape as the bulk insert: a shared cache sized to the collection, and no work at
        // all for an empty one.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // The first element's class picks the proxy, and that proxy handles this element on
            // its own before receiving the iterator for the rest.
            if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
                com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.communication.data.model.realm.Message) object, cache);
            } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
                com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.insertOrUpdate(realm, (com.talronor.clm.mobileapp.communication.data.MessageDetails) object, cache);
            } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
                contact_data_model_realm_ContactRealmProxy.insertOrUpdate(realm, (contact.data.model.realm.Contact) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only reached when a second element exists, so the iterator the proxy receives is
            // never empty.
            if (iterator.hasNext()) {
                if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
                    com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
                    com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
                    contact_data_model_realm_ContactRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Here the class comes from the caller rather than from an object, so it is validated with
        // checkClass before dispatch. The update flag is forwarded to the proxy.
        checkClass(clazz);

        if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
            return clazz.cast(contact_data_model_realm_ContactRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The proxy consumes the JsonReader directly. IOException from reading the stream
        // propagates to the caller.
        checkClass(clazz);

        if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
            return clazz.cast(contact_data_model_realm_ContactRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.talronor.clm.mobileapp.communication.data.model.realm.Message.class)) {
            // Copying starts at depth 0 and the caller's maxDepth bounds how far the proxy follows
            // references. The shared cache maps objects to their copy data.
            return clazz.cast(com_talronor_clm_mobileapp_communication_data_model_realm_MessageRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.communication.data.model.realm.Message) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.talronor.clm.mobileapp.communication.data.MessageDetails.class)) {
            return clazz.cast(com_talronor_clm_mobileapp_communication_data_MessageDetailsRealmProxy.createDetachedCopy((com.talronor.clm.mobileapp.communication.data.MessageDetails) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(contact.data.model.realm.Contact.class)) {
            return clazz.cast(contact_data_model_realm_ContactRealmProxy.createDetachedCopy((contact.data.model.realm.Contact) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Constant true for this mediator; nothing else in this class reads it.
        return true;
    }
}
