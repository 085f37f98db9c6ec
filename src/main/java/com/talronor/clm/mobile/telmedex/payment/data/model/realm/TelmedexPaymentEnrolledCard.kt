/*
 * Persists one enrolled payment card as a Realm object that implements the payment data contract's
 * card type, keyed by mopId.
 */
package com.talronor.clm.mobile.telmedex.payment.data.model.realm

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every field has a default so Realm can create the class without arguments; a fresh instance has
 * mopId 0, empty strings and every flag false.
 */
open class TelmedexPaymentEnrolledCard(
    @PrimaryKey
    override var mopId: Long = 0,
    override var authenticationType: Int = 0,
    override var available: Boolean = false,
    override var brand: String = "",
    override var defaultFlag: Boolean = false,
    override var expiryDate: String = "",
    override var maskedPAN: String = "",
    override var removable: Boolean = false,
    override var status: String = "",
    override var type: String = "",
    override var isSelected: Boolean = false,
    override var hasExecutedPayment: Boolean = false,
) : RealmObject(), TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard
