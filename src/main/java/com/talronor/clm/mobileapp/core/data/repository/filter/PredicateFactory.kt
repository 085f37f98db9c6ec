/*
 * Declares the operations for building query predicates: comparisons on a named field, logical
 * combination and negation, and result shaping by sort and limit. Comparison methods create new
 * predicates. Not, and, or, sort and limit take existing predicates as input, so callers nest
 * calls to compose one query.
 */
package com.talronor.clm.mobileapp.core.data.repository.filter

import java.util.Date

interface PredicateFactory {

    fun not(predicate: Predicate): Predicate

    /**
     * The predicate argument defaults to null, so a limit or sort can be built without a preceding
     * filter; implementations inherit this default because overrides cannot redeclare it.
     */
    fun limit(predicate: Predicate? = null, count: Int): Predicate

    fun limit(predicate: Predicate? = null, count: Long): Predicate

    fun sort(predicate: Predicate? = null, nameField: String, sortOrder: Order): Predicate

    fun sort(
        predicate: Predicate? = null,
        nameFields: Array<String>,
        sortOrders: Array<Order>
    ): Predicate

    fun equal(fieldName: String, fieldValue: String?): Predicate

    fun equal(fieldName: String, fieldValue: Int?): Predicate

    fun equal(fieldName: String, fieldValue: Date?): Predicate

    fun equal(fieldName: String, fieldValue: Double?): Predicate

    fun equal(fieldName: String, fieldValue: Long?): Predicate

    fun equal(fieldName: String, fieldValue: Boolean?): Predicate

    fun equal(fieldName: String, fieldValue: Float?): Predicate

    fun and(firstPredicate: Predicate, secondPredicate: Predicate): Predicate

    fun and(predicate: List<Predicate>): Predicate

    fun or(firstPredicate: Predicate, secondPredicate: Predicate): Predicate

    fun or(predicate: List<Predicate>): Predicate

    fun <T> between(fieldName: String, firstValue: T, secondValue: T): Predicate

    /**
     * Matching is case-insensitive unless caseSensitive is passed as true.
     */
    fun contains(fieldName: String, fieldValue: String, caseSensitive: Boolean = false): Predicate

    fun <T> greaterThan(fieldName: String, fromValue: T): Predicate

    fun <T> greaterThanOrEqual(fieldName: String, fromValue: T): Predicate

    fun <T> lessThan(fieldName: String, toValue: T): Predicate

    fun <T> lessThanOrEqual(fieldName: String, toValue: T): Predicate

    fun <T> `in`(fieldName: String, fieldValue: List<T>): Predicate
}
