/*
 * Read-only contract for a transaction record: scalar details plus nested lists of counters,
 * products, attributes, point balances, triggered rules and coupons. Only dateLong,
 * dateLongWithoutTime and typeImageId are declared var, so those three can be reassigned on an
 * existing record. transactionNo, currencyCode and reasonCode are the nullable scalars.
 */
package com.talronor.clm.mobileapp.transaction.data.model

import com.talronor.clm.mobileapp.core.data.model.Attribute

import io.realm.RealmList

interface Transaction {

    val transactionId: Long
    val transactionNo: String?
    val customerId: Long
    val accountId: Long

    val trnNo: String
    val identifierId: Long
    val identifierNo: String
    val date: String
    var dateLong: Long
    var dateLongWithoutTime: Long
    val processDate: String
    val type: String
    val typeName: String
    val status: String
    val statusName: String

    val channel: String
    val comments: String

    val discountValue: Long
    val incentiveValue: Double

    val points: Long
    val delayedPoints: Long

    val location: String
    val locationName: String

    val partner: String
    val partnerName: String

    val currencyCode: String?
    val currencyName: String

    val totalValue: Float

    var typeImageId: String

    /**
     * The out projection lets an implementation expose a RealmList of its own subtype, such as the
     * realm CounterHistory, under this interface type.
     */
    val counters: RealmList<out CounterHistory>

    val products: RealmList<out Product>
    val attributes: RealmList<out Attribute>
    val pointsBalances: RealmList<out TransactionPointBalance>
    val triggeredRules: RealmList<out TriggeredRule>

    val issuedCoupons: RealmList<out IssuedCoupon>
    val usedCoupons: RealmList<out UsedCoupon>

    val reasonCode: String?
}
