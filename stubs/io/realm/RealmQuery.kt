// Stands in for Realm Java's RealmQuery: conditions on field values (by reflection), groups, sort, distinct, limit.
package io.realm

class RealmQuery<E> internal constructor(internal val realm: Realm, internal val clazz: Class<E>) {
    /** Conditions joined by AND inside each alternative; alternatives joined by OR. */
    private class Group(val negate: Boolean) {
        val alternatives = mutableListOf(mutableListOf<(Any) -> Boolean>())

        fun test(obj: Any) = alternatives.filter { it.isNotEmpty() }
            .let { alts -> alts.isEmpty() || alts.any { alt -> alt.all { it(obj) } } }
    }

    private val groups = mutableListOf(Group(false))
    private var negateNext = false
    private val descriptors = mutableListOf<(List<Any>) -> List<Any>>()

    init {
        realm.store.table(clazz)
    }

    val isValid: Boolean get() = !realm.isClosed

    private fun add(test: (Any) -> Boolean) = apply {
        val negate = negateNext
        negateNext = false
        groups.last().alternatives.last().add { test(it) != negate }
    }

    /**
     * A bad field name throws only when a row is tested, so a query on an empty table never
     * throws; Realm checks the name when the condition is added.
     */
    private fun where(field: String, test: (Any?) -> Boolean) = add { obj -> realmValues(obj, field).any(test) }

    fun equalTo(field: String, value: Any?, case: Case = Case.SENSITIVE) = where(field) { realmEquals(it, value, case) }

    fun notEqualTo(field: String, value: Any?) = where(field) { !realmEquals(it, value, Case.SENSITIVE) }

    fun `in`(field: String, values: Array<out Any?>) = where(field) { v -> values.any { realmEquals(v, it, Case.SENSITIVE) } }

    fun contains(field: String, value: String, case: Case = Case.SENSITIVE) =
        where(field) { it is String && it.contains(value, case == Case.INSENSITIVE) }

    fun greaterThan(field: String, value: Any) = where(field) { it != null && realmCompare(it, value) > 0 }

    fun greaterThanOrEqualTo(field: String, value: Any) = where(field) { it != null && realmCompare(it, value) >= 0 }

    fun lessThan(field: String, value: Any) = where(field) { it != null && realmCompare(it, value) < 0 }

    fun lessThanOrEqualTo(field: String, value: Any) = where(field) { it != null && realmCompare(it, value) <= 0 }

    fun between(field: String, from: Any, to: Any) =
        where(field) { it != null && realmCompare(it, from) >= 0 && realmCompare(it, to) <= 0 }

    fun beginGroup() = apply {
        groups.add(Group(negateNext))
        negateNext = false
    }

    fun endGroup(): RealmQuery<E> {
        val group = groups.removeAt(groups.size - 1)
        return add { group.test(it) != group.negate }
    }

    fun or() = apply { groups.last().alternatives.add(mutableListOf()) }

    fun and() = this

    fun not() = apply { negateNext = true }

    fun sort(field: String, sort: Sort = Sort.ASCENDING) = sort(arrayOf(field), arrayOf(sort))

    fun sort(fields: Array<String>, sorts: Array<Sort>) = apply {
        val comparator = fields.indices.map { i ->
            Comparator<Any> { a, b ->
                val x = realmValues(a, fields[i]).firstOrNull()
                val y = realmValues(b, fields[i]).firstOrNull()
                if (x == null || y == null) compareValues(x != null, y != null) else realmCompare(x, y)
            }.let { if (sorts[i] == Sort.DESCENDING) it.reversed() else it }
        }.reduce { a, b -> a.then(b) }
        descriptors.add { it.sortedWith(comparator) }
    }

    fun distinct(field: String) = apply { descriptors.add { rows -> rows.distinctBy { realmValues(it, field).firstOrNull() } } }

    fun limit(limit: Long) = apply { descriptors.add { it.take(limit.toInt()) } }

    fun findAll() = RealmResults(this)

    /**
     * Runs at once, unlike Realm, which loads async results later on the looper thread.
     */
    fun findAllAsync() = findAll()

    fun findFirst(): E? = run().firstOrNull()

    internal fun run(): List<E> {
        val rows = synchronized(realm.store) { realm.store.table(clazz).filter { groups.first().test(it) } }
        return descriptors.fold(rows) { result, descriptor -> descriptor(result) } as List<E>
    }
}
