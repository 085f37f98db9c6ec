// Stands in for Realm Java's Realm: an in-memory store per configuration name, copied in and out by reflection.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class RealmStore {
    val tables = LinkedHashMap<Class<*>, MutableList<Any>>()
    @Volatile var version = 0L
    /** Told after each transaction which classes it wrote. */
    val listeners = CopyOnWriteArrayList<(Set<Class<*>>) -> Unit>()
    private val written = HashSet<Class<*>>()

    @Synchronized fun wrote(type: Class<*>) { written += type; version++ }

    @Synchronized fun takeWritten(): Set<Class<*>> = written.toSet().also { written.clear() }

    @Synchronized fun table(type: Class<*>) = tables.getOrPut(type) { mutableListOf() }

    @Synchronized fun remove(type: Class<*>, rows: Collection<Any>) {
        val gone = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>()).apply { addAll(rows) }
        table(type).removeAll { it in gone }
        wrote(type)
    }
}

class Realm private constructor(val configuration: RealmConfiguration) {
    internal val store = store(configuration)
    var isClosed = false
        private set
    val schema: RealmSchema get() = RealmSchema(store)

    /**
     * Only sets the flag, which RealmQuery.isValid reads; unlike Realm, this instance keeps
     * working after close.
     */
    fun close() {
        isClosed = true
    }

    fun <E : RealmModel> where(clazz: Class<E>) = RealmQuery(this, clazz)

    /**
     * There is no rollback here: if transaction throws, its writes stay and their classes are
     * reported with the next transaction, unlike Realm, which cancels the transaction and
     * rethrows.
     */
    fun executeTransaction(transaction: (Realm) -> Unit) {
        val written = synchronized(store) {
            transaction(this)
            store.version++
            store.takeWritten()
        }
        store.listeners.forEach { it(written) }
    }

    fun <E : RealmModel> copyToRealmOrUpdate(obj: E): E = synchronized(store) { copyIn(obj, IdentityHashMap()) } as E

    fun <E : RealmModel> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = synchronized(store) {
        val seen = IdentityHashMap<Any, Any>()
        objects.map { copyIn(it, seen) as E }
    }

    /**
     * Copies any object, stored or not, where Realm throws for an unmanaged object.
     */
    fun <E : RealmModel> copyFromRealm(obj: E?): E =
        copyOut(obj ?: throw IllegalArgumentException("Null objects cannot be copied from Realm."), IdentityHashMap()) as E

    fun <E : RealmModel> copyFromRealm(objects: Iterable<E>): List<E> {
        val seen = IdentityHashMap<Any, Any>()
        return objects.map { copyOut(it, seen) as E }
    }

    fun delete(clazz: Class<out RealmModel>) = store.remove(clazz, store.table(clazz).toList())

    fun deleteAll() = synchronized(store) { store.tables.keys.toList().forEach { delete(it as Class<out RealmModel>) } }

    /** Inserts obj and the objects it links to, or overwrites the stored row with the same primary key. */
    private fun copyIn(obj: Any, seen: IdentityHashMap<Any, Any>): Any {
        val table = store.table(obj.javaClass)
        if (table.any { it === obj }) return obj
        seen[obj]?.let { return it }
        val key = realmFields(obj.javaClass).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
        val row = key?.let { table.firstOrNull { row -> key.get(row) == key.get(obj) } }
            ?: newInstance(obj.javaClass).also { table.add(it); (it as? RealmObject)?.realmStore = store }
        seen[obj] = row
        copyFields(obj, row) { copyIn(it, seen) }
        store.wrote(obj.javaClass)
        return row
    }

    private fun copyOut(obj: Any, seen: IdentityHashMap<Any, Any>): Any = seen[obj]
        ?: newInstance(obj.javaClass).also { copy ->
            seen[obj] = copy
            copyFields(obj, copy) { copyOut(it, seen) }
        }

    private fun newInstance(type: Class<*>): Any = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    private fun copyFields(from: Any, to: Any, linked: (Any) -> Any) = realmFields(from.javaClass).forEach { field ->
        field.set(to, when (val value = field.get(from)) {
            is RealmModel -> linked(value)
            is RealmList<*> -> RealmList<Any?>().apply { value.forEach { add(if (it is RealmModel) linked(it) else it) } }
            else -> value
        })
    }

    companion object {
        private val stores = HashMap<String, RealmStore>()
        private var defaultConfiguration: RealmConfiguration? = null

        internal fun store(configuration: RealmConfiguration) =
            synchronized(stores) { stores.getOrPut(configuration.realmFileName) { RealmStore() } }

        /**
         * Does nothing here; getDefaultInstance falls back to a new default configuration, where
         * Realm throws until init is called.
         */
        fun init(context: Context) {}

        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        fun getDefaultInstance() = Realm(defaultConfiguration ?: RealmConfiguration().also { defaultConfiguration = it })

        fun getInstance(configuration: RealmConfiguration) = Realm(configuration)

        /** There is no generated default module here. */
        fun getDefaultModule(): Any? = null

        /**
         * Drops the store even while instances of it are open, where Realm throws.
         */
        fun deleteRealm(configuration: RealmConfiguration) =
            synchronized(stores) { stores.remove(configuration.realmFileName) != null }
    }
}

private val fieldCache = ConcurrentHashMap<Class<*>, List<Field>>()

/** The persisted fields of a model class: its own and its superclasses' below RealmObject. */
internal fun realmFields(type: Class<*>): List<Field> = fieldCache.getOrPut(type) {
    generateSequence<Class<*>>(type) { it.superclass }
        .takeWhile { it != RealmObject::class.java && it != Any::class.java }
        .flatMap { it.declaredFields.asSequence() }
        .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
        .onEach { it.isAccessible = true }
        .toList()
}

/** The values a field path reaches, e.g. "reward.name"; a RealmList on the way yields each element's value. */
internal fun realmValues(obj: Any, path: String): List<Any?> = path.split('.').fold(listOf<Any?>(obj)) { objects, name ->
    objects.filterNotNull().flatMap { o ->
        val field = realmFields(o.javaClass).firstOrNull { it.name == name }
            ?: throw IllegalArgumentException("Invalid field '$name' in class '${o.javaClass.simpleName}'")
        when (val value = field.get(o)) {
            is RealmList<*> -> value
            else -> listOf(value)
        }
    }
}

internal fun realmCompare(a: Any, b: Any): Int = when {
    a is Number && b is Number ->
        if (a is Double || a is Float || b is Double || b is Float) a.toDouble().compareTo(b.toDouble())
        else a.toLong().compareTo(b.toLong())
    else -> (a as Comparable<Any>).compareTo(b)
}

internal fun realmEquals(a: Any?, b: Any?, case: Case) = when {
    a is String && b is String -> a.equals(b, case == Case.INSENSITIVE)
    a is Number && b is Number -> realmCompare(a, b) == 0
    else -> a == b
}
