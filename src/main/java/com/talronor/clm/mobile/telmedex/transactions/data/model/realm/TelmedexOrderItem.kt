/*
 * Stores one order line as a Realm object implementing the contract's order item shape;
 * TelmedexOrder holds these in its rewards list.
 */
package com.talronor.clm.mobile.telmedex.transactions.data.model.realm

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Parameter defaults give Realm its no-argument constructor, and the id primary key allows one
 * stored item per id.
 */
open class TelmedexOrderItem(
    @PrimaryKey
    override var id: Long = 0,
    override var pricePlanCode: String = "",
    override var quantity: Long = 0,
    override var points: Long = 0,
    override var money: Double = 0.0,
    override var name: String = "",
    override var status: String = "",
    override var statusName: String = "",
    override var totalMoney: Double = 0.0,
    override var totalPoints: Long = 0
) : RealmObject(), TelmedexTransactionDataContract.TelmedexOrderItem
