/*
 * Read-only used coupon fields, like IssuedCoupon's but ending with useResult.
 */
package com.talronor.clm.mobileapp.transaction.data.model

interface UsedCoupon {
    val couponNumber: String
    val type: String
    val typeName: String
    val status: String
    val statusName: String
    val expiryDate: String
    val useResult: String
}
