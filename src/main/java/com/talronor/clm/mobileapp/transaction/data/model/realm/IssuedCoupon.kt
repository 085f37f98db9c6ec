/*
 * Realm-stored IssuedCoupon implementation whose fields default to empty strings or zero, except
 * unlimitedUse, which stays null until set.
 */
package com.talronor.clm.mobileapp.transaction.data.model.realm

import io.realm.RealmObject

/**
 * Open so that Realm can subclass it with generated proxy classes.
 */
open class IssuedCoupon (
    override var couponNumber: String = "",
    override var type: String = "",
    override var typeName: String = "",
    override var status: String = "",
    override var statusName: String = "",
    override var expiryDate: String = "",
    override var useQuantity: Long = 0L,
    override var unlimitedUse: Boolean? = null,
    override var srcTrlCode: String = ""
) : RealmObject(), com.talronor.clm.mobileapp.transaction.data.model.IssuedCoupon
