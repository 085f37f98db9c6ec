/*
 * Stores an order as a Realm object that implements the order shape from
 * TelmedexTransactionDataContract, so stored orders can be passed around as that contract type.
 * Its line items and point-type totals are RealmList links to TelmedexOrderItem and
 * TelmedexPointType objects, and its two addresses are Address links.
 */
package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobileapp.core.data.model.realm.Address

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, which gives Realm the no-argument constructor it needs, and the
 * class is open so Realm can subclass it. Because orderId is the primary key, Realm holds at most
 * one order per orderId.
 */
open class TelmedexOrder(
    @PrimaryKey
    override var orderId: Long = 0,
    override var date: String = "",
    override var deliveryMethod: String = "",
    override var deliveryMethodName: String = "",
    override var deliveryLocation: String = "",
    override var currencyCode: String = "",
    override var totalPoints: Long = 0,
    override var totalMoney: Double = 0.0,
    override var status: String = "",
    override var statusName: String = "",
    override var customerId: Long = 0,
    override var identifierNo: String = "",
    override var partnerCode: String = "",
    override var partnerName: String = "",
    override var firstName: String = "",
    override var lastName: String = "",
    override var paymentMethod: String = "",
    override var transactionId: Long = 0,
    override var deliveryAddress: Address? = Address(),
    override var invoiceAddress: Address? = Address(),
    override var comment: String = "",
    override var rewards: RealmList<TelmedexOrderItem> = RealmList(),
    override var totalQuantity: Long = 0,
    override var totalPointTypes: RealmList<TelmedexPointType> = RealmList(),
    override var dateLong: Long = 0
) : RealmObject(), TelmedexTransactionDataContract.TelmedexOrder
