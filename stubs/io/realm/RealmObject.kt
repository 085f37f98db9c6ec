// Stands in for Realm Java's RealmObject and RealmModel: model base types; a stored row knows its store.
package io.realm

interface RealmModel

open class RealmObject : RealmModel {
    @Transient
    internal var realmStore: RealmStore? = null

    /** False once the stored row is deleted; an object never stored is valid. */
    val isValid: Boolean
        get() = realmStore?.let { store -> synchronized(store) { store.table(javaClass).any { it === this } } } ?: true

    fun deleteFromRealm() {
        val store = realmStore ?: throw IllegalStateException("Object malformed: missing object in Realm.")
        store.remove(javaClass, listOf(this))
    }
}
