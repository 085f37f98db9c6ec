/*
 * Stores one mobile payment transaction as a Realm object that also implements the payment data
 * contract's transaction type, so the same record can be persisted and handed to code that only
 * knows the contract.
 */
package com.talronor.clm.mobile.telmedex.payment.data.model.realm

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The class is open and every parameter has a default because Realm subclasses model classes and
 * needs a no-argument constructor; mobileTransactionId is the primary key, so each id maps to one
 * stored row.
 */
open class TelmedexMobileTransaction(
    @PrimaryKey
    override var mobileTransactionId: Long = 0,
    override var status: String = "",
    override var paymentStatus: String = "",
    override var token: String = "",
    override var reference: String = "",
    override var type: String = "",
    override var processDate: String = "",
    override var ccvPayUrl: String = "",
    override var failReason: String = "",
    override var mobileTransactionToken: String = "",
    override var paymentStatusName: String = "",
    override var statusName: String = "",
    override var typeName: String = "",
    override var dateLong: Long = 0,
    override var loyaltyTransactionId: Long = 0,
    override var ccvIntentUrl: String = "",
    override var pumpNumber: Int = 0,
    override var mopId: Long = 0,
    override var mopBrand: String = "",
    override var mopMaskedPAN: String = "",
    override var mopExpiryDate: String = ""
) : RealmObject(), TelmedexPaymentDataContract.TelmedexMobileTransaction {

    /**
     * The contract's common date is the raw dateLong value, which stays 0 until it is set.
     */
    override fun commonDate(): Long = dateLong
}
