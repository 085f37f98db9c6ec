// Stands in for Realm Java's RealmConfiguration: names the in-memory store; encryption, schema and migration settings have no effect.
package io.realm

open class RealmConfiguration(val realmFileName: String = DEFAULT_REALM_NAME) {
    val realmObjectClasses: Set<Class<out RealmModel>>
        get() = Realm.store(this).let { synchronized(it) { it.tables.keys.toSet() } } as Set<Class<out RealmModel>>

    class Builder {
        fun encryptionKey(key: ByteArray) = this
        fun schemaVersion(schemaVersion: Long) = this
        fun modules(baseModule: Any?, vararg additionalModules: Any?) = this
        fun migration(migration: RealmMigration) = this
        fun deleteRealmIfMigrationNeeded() = this
        fun build() = RealmConfiguration()
    }

    companion object {
        const val KEY_LENGTH = 64
        const val DEFAULT_REALM_NAME = "default.realm"
    }
}
