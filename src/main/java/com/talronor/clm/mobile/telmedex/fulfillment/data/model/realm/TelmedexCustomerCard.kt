/*
 * Realm-persisted card that satisfies the read-only card contract with mutable properties, keyed
 * by id; the class is open and every parameter has a default, giving Realm the subclassable type
 * and no-argument constructor it needs.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm

import com.talronor.clm.mobile.telmedex.fulfillment.data.model.TelmedexFulfillmentDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexCustomerCard(
    @PrimaryKey
    override var id: Long = 0,
    override var identifierNo: String = "",
    override var identifierTypeCode: String = "",
    override var identifierTypeDescription: String = "",
    override var status: String = "",
    override var statusName: String = "",
    override var redemptionEnabled: Boolean = false
) : RealmObject(), TelmedexFulfillmentDataContract.TelmedexCustomerCard
