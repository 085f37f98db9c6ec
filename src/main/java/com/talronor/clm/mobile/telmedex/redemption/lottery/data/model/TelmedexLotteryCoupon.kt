/*
 * Contract for a coupon exposing one mutable code.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.data.model

interface TelmedexLotteryCoupon {
    var couponCode: String
}
