/*
 * Stores one loyalty transaction in Realm and exposes it through the transaction data contract
 * interface. Scalar columns hold the transaction's identity, dates, points, money amounts,
 * location and partner. Coupons, products, payment methods, point balances, rules, counters,
 * attributes and earned points are stored as RealmList links to other Realm objects, and the
 * location address is a single nullable link. The contract reads the record's date through
 * commonDate.
 */
package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobileapp.core.data.model.realm.Attribute
import com.talronor.clm.mobileapp.transaction.data.model.realm.CounterHistory
import com.talronor.clm.mobileapp.transaction.data.model.realm.TransactionPointBalance
import com.talronor.clm.mobileapp.transaction.data.model.realm.TriggeredRule

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The class is open because Realm builds proxy subclasses of model classes. Every constructor
 * parameter has a default, so Kotlin also generates the no-argument constructor that Realm needs.
 * transactionId is the primary key, so one Realm can hold only one object per id. An object left
 * at the default of 0 shares that key with any other object whose id was never set.
 */
open class TelmedexTransaction(
    @PrimaryKey
    override var transactionId: Long = 0,
    override var accountId: Long = 0,
    override var customerId: Long = 0,
    override var type: String = "",
    override var date: String = "",
    override var dateLong: Long = 0,
    override var typeName: String = "",
    override var points: Long = 0,
    override var status: String = "",
    override var statusName: String = "",
    override var purchaseStatus: String = "",
    override var purchaseStatusName: String = "",
    override var revisedEarnedPoints: Long = 0,
    override var totalValue: Float = 0.0f,
    override var channel: String = "",
    override var location: String = "",
    override var locationName: String = "",
    override var locationDescription: String = "",
    override var currencySymbol: String = "",
    override var transactionNo: String = "",
    override var identifierNo: String = "",
    override var issuedCoupons: RealmList<TelmedexIssuedCoupons> = RealmList(),
    override var usedCoupons: RealmList<TelmedexUsedCoupons> = RealmList(),
    override var products: RealmList<TelmedexProducts> = RealmList(),
    override var paymentMethods: RealmList<TelmedexPaymentMethods> = RealmList(),
    override var locationAddress: TelmedexLocationAddress? = null,
    override var identifierId: Long = 0,
    override var currencyCode: String = "",
    override var currencyName: String = "",
    override var pointsBalances: RealmList<TransactionPointBalance> = RealmList(),
    override var partner: String = "",
    override var partnerName: String = "",
    override var processDate: String = "",
    override var incentiveValue: Double = 0.0,
    override var discountValue: Long = 0,
    override var delayedPoints: Long = 0,
    override var comments: String = "",
    override var triggeredRules: RealmList<TriggeredRule> = RealmList(),
    override var counters: RealmList<CounterHistory> = RealmList(),
    override var attributes: RealmList<Attribute> = RealmList(),
    override var reasonCode: String = "",
    override var trnNo: String = "",
    override var typeImageId: String = "",
    override var dateLongWithoutTime: Long = 0,
    override var paymentMethodName: String = "",
    override var redeemedPoints: Long = 0,
    override var descriptionLine1: String = "",
    override var descriptionLine2: String = "",
    override var issuesCoupons: Boolean = false,
    override var earnedPoints: RealmList<TelmedexTransactionEarnedPoints> = RealmList(),
    override var locationCountryName: String = "",
    override var locationCity: String = ""
): RealmObject(), TelmedexTransactionDataContract.TelmedexTransaction {
    // Returns the stored dateLong as it is. It does not parse the date string or use
    // dateLongWithoutTime, so callers that order or compare by this value see the full stored
    // date.
    override fun commonDate(): Long {
        return dateLong
    }
}
