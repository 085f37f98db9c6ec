// Stands in for Realm Java's schema API (RealmSchema, RealmObjectSchema, DynamicRealm, RealmMigration), read from the model classes.
package io.realm

import io.realm.annotations.PrimaryKey
import java.util.Date

class RealmSchema internal constructor(private val store: RealmStore) {
    /**
     * Finds only classes that already have a table in the store, that is, ones written, queried or
     * deleted, unlike Realm, whose schema holds every model class.
     */
    fun get(className: String): RealmObjectSchema? =
        synchronized(store) { store.tables.keys.firstOrNull { it.simpleName == className } }?.let { RealmObjectSchema(it) }
}

class RealmObjectSchema internal constructor(private val clazz: Class<*>) {
    val fieldNames: MutableSet<String> = realmFields(clazz).mapTo(LinkedHashSet()) { it.name }

    val primaryKey: String? get() = realmFields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }?.name

    fun getFieldType(fieldName: String): RealmFieldType? =
        when (val type = realmFields(clazz).first { it.name == fieldName }.type.kotlin.javaObjectType) {
            String::class.java -> RealmFieldType.STRING
            Boolean::class.javaObjectType -> RealmFieldType.BOOLEAN
            Long::class.javaObjectType, Int::class.javaObjectType, Short::class.javaObjectType, Byte::class.javaObjectType -> RealmFieldType.INTEGER
            Double::class.javaObjectType -> RealmFieldType.DOUBLE
            Float::class.javaObjectType -> RealmFieldType.FLOAT
            Date::class.java -> RealmFieldType.DATE
            RealmList::class.java -> RealmFieldType.LIST
            else -> if (RealmModel::class.java.isAssignableFrom(type)) RealmFieldType.OBJECT else null
        }

    fun hasPrimaryKey(): Boolean = primaryKey != null

    // The schema is read from the model classes, so a key dropped from a class is already gone.
    fun removePrimaryKey() = this

    fun addField(fieldName: String, fieldType: Class<*>, vararg attributes: FieldAttribute) = apply { fieldNames.add(fieldName) }
}

class DynamicRealm internal constructor(val schema: RealmSchema)

interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}
