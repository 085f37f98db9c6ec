/*
 * Read-only coupon fields. unlimitedUse is nullable, so an absent value differs from false.
 */
package com.talronor.clm.mobileapp.transaction.data.model

interface IssuedCoupon {
    val couponNumber: String
    val type: String
    val typeName: String
    val status: String
    val statusName: String
    val expiryDate: String
    val useQuantity: Long
    val unlimitedUse: Boolean?
    val srcTrlCode: String
}
