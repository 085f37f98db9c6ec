/*
 * Realm-stored used coupon that implements the model interface. Every field defaults to an empty
 * string, which gives Realm its no-argument constructor, and the class is open for Realm's
 * subclassing.
 */
package com.talronor.clm.mobileapp.transaction.data.model.realm

import io.realm.RealmObject

open class UsedCoupon(
    override var couponNumber: String = "",
    override var type: String = "",
    override var typeName: String = "",
    override var status: String = "",
    override var statusName: String = "",
    override var expiryDate: String = "",
    override var useResult: String = ""
) : RealmObject(), com.talronor.clm.mobileapp.transaction.data.model.UsedCoupon
