/*
 * Realm-stored coupon; the empty default gives Realm its no-argument constructor.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm

import io.realm.RealmObject

open class TelmedexLotteryCoupon (
    override var couponCode: String = ""
) : RealmObject(), com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLotteryCoupon
