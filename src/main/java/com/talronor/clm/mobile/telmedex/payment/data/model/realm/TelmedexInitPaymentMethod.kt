/*
 * Holds the realm copy of a payment-method initialization result, keyed by brand, so saving
 * another result with the same brand replaces the stored row.
 */
package com.talronor.clm.mobile.telmedex.payment.data.model.realm

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexInitPaymentMethod(
    @PrimaryKey
    override var brand: String = "",
    override var brandCreated: Boolean = false
) : RealmObject(), TelmedexPaymentDataContract.TelmedexInitPaymentMethod
