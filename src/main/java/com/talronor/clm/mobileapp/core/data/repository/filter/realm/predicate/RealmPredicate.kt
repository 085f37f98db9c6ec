/*
 * Turns composable predicate objects into Realm query conditions. Each apply call appends to the
 * RealmQuery it is given, and the combinators bracket their children with beginGroup and endGroup
 * so that nesting survives Realm's chained builder, where consecutive conditions are joined by
 * AND. Comparisons go through compare, which picks an overload by the runtime type of the value.
 * Unsupported types throw IllegalArgumentException only when apply runs.
 */
package com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate

import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.Sort
import java.util.Date

/**
 * A Predicate that adds its condition to a Realm query.
 */
interface RealmPredicate : Predicate {
    /**
     * Appends this condition to the query in place. Realm throws if a field name is missing from
     * the model.
     */
    fun apply(query: RealmQuery<RealmModel>)
}

internal fun Order.toSort(): Sort = if (this == Order.ASCENDING) Sort.ASCENDING else Sort.DESCENDING

/**
 * RealmQuery has one overload per type, so the runtime type of the value chooses which one is
 * called. The op values ">", ">=" and "<" pick those methods, and any other string means <=. A
 * String, Boolean or null value throws. For example, compare("age", 18L, ">=") calls
 * greaterThanOrEqualTo with a Long.
 */
internal fun RealmQuery<RealmModel>.compare(fieldName: String, value: Any?, op: String) {
    when (value) {
        is Int -> when (op) { ">" -> greaterThan(fieldName, value); ">=" -> greaterThanOrEqualTo(fieldName, value); "<" -> lessThan(fieldName, value); else -> lessThanOrEqualTo(fieldName, value) }
        is Long -> when (op) { ">" -> greaterThan(fieldName, value); ">=" -> greaterThanOrEqualTo(fieldName, value); "<" -> lessThan(fieldName, value); else -> lessThanOrEqualTo(fieldName, value) }
        is Double -> when (op) { ">" -> greaterThan(fieldName, value); ">=" -> greaterThanOrEqualTo(fieldName, value); "<" -> lessThan(fieldName, value); else -> lessThanOrEqualTo(fieldName, value) }
        is Float -> when (op) { ">" -> greaterThan(fieldName, value); ">=" -> greaterThanOrEqualTo(fieldName, value); "<" -> lessThan(fieldName, value); else -> lessThanOrEqualTo(fieldName, value) }
        is Date -> when (op) { ">" -> greaterThan(fieldName, value); ">=" -> greaterThanOrEqualTo(fieldName, value); "<" -> lessThan(fieldName, value); else -> lessThanOrEqualTo(fieldName, value) }
        else -> throw IllegalArgumentException("Unsupported value for $fieldName: $value")
    }
}

class RealmPredicateEqual<T>(val fieldName: String, val fieldValue: T?) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) {
        // Chooses the equalTo overload by runtime type. Any type outside this list, such as a
        // Short, throws IllegalArgumentException.
        when (val value: Any? = fieldValue) {
            // The cast to String? gives the null a single overload to resolve to instead of an
            // ambiguous call.
            null -> query.equalTo(fieldName, null as String?)
            is String -> query.equalTo(fieldName, value)
            is Int -> query.equalTo(fieldName, value)
            is Long -> query.equalTo(fieldName, value)
            is Boolean -> query.equalTo(fieldName, value)
            is Double -> query.equalTo(fieldName, value)
            is Float -> query.equalTo(fieldName, value)
            is Date -> query.equalTo(fieldName, value)
            else -> throw IllegalArgumentException("Unsupported value for $fieldName: $value")
        }
    }
}

/**
 * not() applies to the group that follows it, so a compound inner predicate such as an Or is
 * negated as a whole, not just its first condition.
 */
class RealmPredicateNot(val predicate: RealmPredicate) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) {
        query.not().beginGroup()
        predicate.apply(query)
        query.endGroup()
    }
}

/**
 * Realm joins consecutive conditions with AND, so no and() call is needed. The group keeps the
 * pair together when it sits inside an Or.
 */
class RealmPredicateAnd(val firstPredicate: RealmPredicate, val secondPredicate: RealmPredicate) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) {
        query.beginGroup()
        firstPredicate.apply(query)
        secondPredicate.apply(query)
        query.endGroup()
    }
}

/**
 * The group stops the OR from absorbing neighbouring conditions. For example, A AND (B OR C) needs
 * B and C bracketed like this.
 */
class RealmPredicateOr(val firstPredicate: RealmPredicate, val secondPredicate: RealmPredicate) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) {
        query.beginGroup()
        firstPredicate.apply(query)
        query.or()
        secondPredicate.apply(query)
        query.endGroup()
    }
}

/**
 * An empty list adds no condition.
 */
class RealmPredicateManyAnd(val predicates: List<RealmPredicate>) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) {
        if (predicates.isEmpty()) return
        query.beginGroup()
        predicates.forEach { it.apply(query) }
        query.endGroup()
    }
}

/**
 * An empty list returns before beginGroup and adds no condition.
 */
class RealmPredicateManyOr(val predicates: List<RealmPredicate>) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) {
        if (predicates.isEmpty()) return
        query.beginGroup()
        // or() goes before every predicate except the first, so three predicates give (P0 OR P1 OR
        // P2).
        predicates.forEachIndexed { index, predicate ->
            if (index > 0) query.or()
            predicate.apply(query)
        }
        query.endGroup()
    }
}

/**
 * Runs the optional inner predicate first, then caps the rows at count. A null predicate skips
 * straight to the limit, and a non-Realm predicate makes the cast throw ClassCastException.
 */
class RealmPredicateLimit(val predicate: Predicate?, val count: Long) : RealmPredicate {
    constructor(predicate: Predicate?, count: Int) : this(predicate, count.toLong())

    override fun apply(query: RealmQuery<RealmModel>) {
        (predicate as RealmPredicate?)?.apply(query)
        query.limit(count)
    }
}

/**
 * Uses the same order as RealmPredicateLimit: the inner predicate first, then a sort on a single
 * field.
 */
class RealmPredicateSort(val predicate: Predicate?, val nameField: String, val sortOrder: Order) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) {
        (predicate as RealmPredicate?)?.apply(query)
        query.sort(nameField, sortOrder.toSort())
    }
}

/**
 * Fields and orders pair by index, so ["name", "id"] with [ASCENDING, DESCENDING] sorts by name,
 * then by id descending. Both arrays need the same length.
 */
class RealmPredicateSortMultiple(val predicate: Predicate?, val nameFields: Array<String>, val sortOrders: Array<Order>) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) {
        (predicate as RealmPredicate?)?.apply(query)
        query.sort(nameFields, sortOrders.map { it.toSort() }.toTypedArray())
    }
}

class RealmPredicateConstains(val fieldName: String, val fieldValue: String, val caseSensitive: Boolean) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) {
        query.contains(fieldName, fieldValue, if (caseSensitive) io.realm.Case.SENSITIVE else io.realm.Case.INSENSITIVE)
    }
}

/**
 * Both bounds are inclusive, so Between("age", 18, 30) keeps 18 and 30. A firstValue above
 * secondValue matches nothing. The group keeps both bounds as one term.
 */
class RealmPredicateBetween<T>(val fieldName: String, val firstValue: T, val secondValue: T) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) {
        query.beginGroup()
        query.compare(fieldName, firstValue, ">=")
        query.compare(fieldName, secondValue, "<=")
        query.endGroup()
    }
}

/**
 * The one-sided comparisons pass a fixed operator to compare and share its type rules.
 */
class RealmPredicateGreaterThan<T>(val fieldName: String, val fromValue: T) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) = query.compare(fieldName, fromValue, ">")
}

class RealmPredicateGreaterThanOrEqual<T>(val fieldName: String, val fromValue: T) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) = query.compare(fieldName, fromValue, ">=")
}

class RealmPredicateLessThan<T>(val fieldName: String, val toValue: T) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) = query.compare(fieldName, toValue, "<")
}

class RealmPredicateLessThanOrEqual<T>(val fieldName: String, val toValue: T) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) = query.compare(fieldName, toValue, "<=")
}

/**
 * The type of the first element picks the in() overload, and every element is cast to that type,
 * so mixed lists throw ClassCastException. An empty list, or a first element that is null or of
 * another type, takes the String? overload.
 */
class RealmPredicateIn<T>(val fieldName: String, val fieldValue: List<T>) : RealmPredicate {
    override fun apply(query: RealmQuery<RealmModel>) {
        when (fieldValue.firstOrNull()) {
            is Long -> query.`in`(fieldName, fieldValue.map { it as Long }.toTypedArray())
            is Int -> query.`in`(fieldName, fieldValue.map { it as Int }.toTypedArray())
            is Boolean -> query.`in`(fieldName, fieldValue.map { it as Boolean }.toTypedArray())
            is Double -> query.`in`(fieldName, fieldValue.map { it as Double }.toTypedArray())
            is Float -> query.`in`(fieldName, fieldValue.map { it as Float }.toTypedArray())
            is Date -> query.`in`(fieldName, fieldValue.map { it as Date }.toTypedArray())
            else -> query.`in`(fieldName, fieldValue.map { it as String? }.toTypedArray())
        }
    }
}
