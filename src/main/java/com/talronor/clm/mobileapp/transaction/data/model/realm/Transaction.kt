/*
 * Realm-stored transaction that implements the Transaction model interface, so other code reads it
 * through that interface while Realm persists it. Every constructor parameter has a default, which
 * gives Realm the no-argument constructor it needs. The class is open so that Realm can subclass
 * it.
 */
package com.talronor.clm.mobileapp.transaction.data.model.realm

import com.talronor.clm.mobileapp.core.data.model.realm.Attribute
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Transaction(
    @PrimaryKey
    override var transactionId: Long = 0,
    override var transactionNo: String? = null,
    override var customerId: Long = 0,
    override var accountId: Long = 0,
    override var trnNo: String = "",
    override var identifierId: Long = 0,
    override var identifierNo: String = "",
    override var date: String = "",
    override var dateLong: Long = 0,
    override var dateLongWithoutTime: Long = 0,
    override var processDate: String = "",
    override var type: String = "",
    override var typeName: String = "",
    override var status: String = "",
    override var statusName: String = "",
    override var channel: String = "",
    override var comments: String = "",
    override var discountValue: Long = 0,
    override var incentiveValue: Double = 0.0,
    override var points: Long = 0,
    override var delayedPoints: Long = 0,
    override var location: String = "",
    override var locationName: String = "",
    override var partner: String = "",
    override var partnerName: String = "",
    override var currencyCode: String? = null,
    override var currencyName: String = "",
    override var totalValue: Float = 0.0f,
    override var typeImageId: String = "",
    override var counters: RealmList<CounterHistory> = RealmList(),
    override var products: RealmList<Product> = RealmList(),
    override var attributes: RealmList<Attribute> = RealmList(),
    override var pointsBalances: RealmList<TransactionPointBalance> = RealmList(),
    override var triggeredRules: RealmList<TriggeredRule> = RealmList(),
    override var issuedCoupons: RealmList<IssuedCoupon> = RealmList(),
    override var usedCoupons: RealmList<UsedCoupon> = RealmList(),
    override var reasonCode: String? = null
) : RealmObject(), com.talronor.clm.mobileapp.transaction.data.model.Transaction
