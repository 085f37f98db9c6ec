/*
 * Builds Realm-backed predicates by wrapping the arguments in the matching RealmPredicate
 * subclass, one class per operation. Leaf operations such as equal, between, contains, the ordered
 * comparisons and in accept any field name and value and pass them straight through. Operations
 * that take other predicates first check that each one is a RealmPredicate and throw
 * IllegalArgumentException otherwise, so predicates from another PredicateFactory implementation
 * cannot be mixed into a Realm predicate tree.
 */
package com.talronor.clm.mobileapp.core.data.repository.filter.realm

import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicate
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateAnd
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateBetween
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateConstains
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateEqual
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateGreaterThan
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateGreaterThanOrEqual
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateIn
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateLessThan
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateLessThanOrEqual
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateLimit
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateManyAnd
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateManyOr
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateNot
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateOr
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateSort
import com.talronor.clm.mobileapp.core.data.repository.filter.realm.predicate.RealmPredicateSortMultiple
import java.util.Date

/**
 * Holds no state, so one instance can be shared; each call returns a new predicate object.
 */
class RealmPredicateFactory: PredicateFactory {

    override fun not(predicate: Predicate):Predicate {
        if(predicate is RealmPredicate){
            return RealmPredicateNot(predicate)
        }
        else throw IllegalArgumentException("Failed requirement.")
    }

    /**
     * A null predicate is accepted and means the limit has no preceding filter; a non-null
     * predicate must be a RealmPredicate. The count is passed through unchecked, so zero or
     * negative values reach RealmPredicateLimit as given.
     */
    override fun limit(predicate: Predicate?, count: Long): Predicate {
        if(predicate is RealmPredicate? || predicate == null){
            return RealmPredicateLimit(predicate, count)
        }
        else throw IllegalArgumentException("Failed requirement.")
    }

    /**
     * Same check as the Long overload; the Int count goes to RealmPredicateLimit unchanged rather
     * than being widened here.
     */
    override fun limit(predicate: Predicate?, count: Int): Predicate {
        if(predicate is RealmPredicate? || predicate == null){
            return RealmPredicateLimit(predicate, count)
        }
        else throw IllegalArgumentException("Failed requirement.")
    }

    /**
     * Sort wraps an optional base predicate in the same way as limit, with a single field name and
     * direction.
     */
    override fun sort(predicate:Predicate?, nameField: String, sortOrder: Order): Predicate {
        if(predicate is RealmPredicate? || predicate== null){
            return RealmPredicateSort(predicate, nameField, sortOrder)
        }
        else throw IllegalArgumentException("Failed requirement.")
   }

   /**
    * The two arrays are forwarded without a length check, so any pairing of field names with
    * orders is left to RealmPredicateSortMultiple.
    */
   override fun sort(predicate: Predicate?, nameFields: Array<String>, sortOrders: Array<Order>): Predicate {
        if(predicate is RealmPredicate? || predicate== null){
            return RealmPredicateSortMultiple(predicate, nameFields, sortOrders)
        }
        else throw IllegalArgumentException("Failed requirement.")
    }

    /**
     * Each equal overload forwards its nullable value unchanged; a null value is passed on rather
     * than rejected.
     */
    override fun equal(fieldName: String, fieldValue: String?): Predicate {
        return RealmPredicateEqual(fieldName, fieldValue)
    }

    override fun equal(fieldName: String, fieldValue: Int?): Predicate {
        return RealmPredicateEqual(fieldName, fieldValue)
    }

    override fun equal(fieldName: String, fieldValue: Date?): Predicate {
        return RealmPredicateEqual(fieldName, fieldValue)
    }

    override fun equal(fieldName: String, fieldValue: Double?): Predicate {
        return RealmPredicateEqual(fieldName, fieldValue)
    }

    override fun equal(fieldName: String, fieldValue: Long?): Predicate {
        return RealmPredicateEqual(fieldName, fieldValue)
    }

    override fun equal(fieldName: String, fieldValue: Boolean?): Predicate {
        return RealmPredicateEqual(fieldName, fieldValue)
    }

    override fun equal(fieldName: String, fieldValue: Float?): Predicate {
        return RealmPredicateEqual(fieldName, fieldValue)
    }

    /**
     * Both operands must be RealmPredicate; a single foreign operand is enough to throw.
     */
    override fun and(firstPredicate: Predicate, secondPredicate: Predicate): Predicate {
        if(firstPredicate is RealmPredicate && secondPredicate is RealmPredicate){
            return RealmPredicateAnd(firstPredicate, secondPredicate)
        }
        else throw IllegalArgumentException("Failed requirement.")
    }
    /**
     * The as? cast turns every non-Realm element into null, which mapNotNull drops, so a size
     * mismatch reveals foreign elements. For example, a list of three with one foreign predicate
     * yields two, 2 != 3, and the call throws. An empty list gives 0 == 0 and produces a
     * RealmPredicateManyAnd over no predicates.
     */
    override fun and(predicates: List<Predicate>): Predicate {
        val realmPredicates = predicates.mapNotNull { it as? RealmPredicate }
        if(realmPredicates.size == predicates.size){
            return RealmPredicateManyAnd(realmPredicates)
        }
        else throw IllegalArgumentException("Failed requirement.")
    }

    override fun or(firstPredicate: Predicate, secondPredicate: Predicate): Predicate {
        if(firstPredicate is RealmPredicate && secondPredicate is RealmPredicate){
            return RealmPredicateOr(firstPredicate, secondPredicate)
        }
        else throw IllegalArgumentException("Failed requirement.")
    }

    /**
     * Uses the same size comparison as the list form of and to reject any non-Realm element.
     */
    override fun or(predicates: List<Predicate>): Predicate {
        val realmPredicates = predicates.mapNotNull { it as? RealmPredicate }
        if(realmPredicates.size == predicates.size){
            return RealmPredicateManyOr(realmPredicates)
        }
        else throw IllegalArgumentException("Failed requirement.")
    }

    /**
     * The generic value type is not constrained or checked here, so any value type is accepted and
     * passed to the predicate class unchanged.
     */
    override fun <T> between(fieldName:String, firstValue: T, secondValue: T): Predicate {
       return RealmPredicateBetween(fieldName, firstValue, secondValue)
    }

    /**
     * No default for caseSensitive is declared here; callers going through the interface get
     * false.
     */
    override fun contains(fieldName: String, fieldValue: String, caseSensitive: Boolean): Predicate {
        return RealmPredicateConstains(fieldName,fieldValue,caseSensitive)
    }

    override fun <T> greaterThan(fieldName: String, fromValue: T): Predicate {
        return RealmPredicateGreaterThan(fieldName,fromValue)
    }

    override fun <T> greaterThanOrEqual(fieldName: String, fromValue: T): Predicate {
        return RealmPredicateGreaterThanOrEqual(fieldName,fromValue)
    }

    override fun <T> lessThan(fieldName: String, toValue: T): Predicate {
        return RealmPredicateLessThan(fieldName,toValue)
    }

    override fun <T> lessThanOrEqual(fieldName: String, toValue: T): Predicate {
        return RealmPredicateLessThanOrEqual(fieldName,toValue)
    }

    /**
     * The list is passed as given; an empty list is not treated specially here.
     */
    override fun <T> `in`(fieldName: String, fieldValue: List<T>): Predicate {
        return RealmPredicateIn(fieldName, fieldValue)
    }

}
