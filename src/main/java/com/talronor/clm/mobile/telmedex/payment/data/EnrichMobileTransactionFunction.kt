/*
 * Fills in payment details on an incoming mobile transaction from the stored record with the same
 * mobileTransactionId, then stamps dateLong from processDate, and returns the same instance.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMobileTransaction
import org.joda.time.DateTime

internal class EnrichMobileTransactionFunction(private val owner: TelmedexPaymentLocalRepository
): (TelmedexMobileTransaction) -> TelmedexMobileTransaction {

    override fun invoke(it: TelmedexMobileTransaction) = it.apply {
        // When no stored record matches, the copy is skipped and the incoming fields keep their
        // values, but dateLong is still set below.
        owner.localRepository.getByField(TelmedexPaymentDataContract.TelmedexMobileTransaction::class.java, it.mobileTransactionId, "mobileTransactionId")?.also { mto ->
            ccvPayUrl = mto.ccvPayUrl
            ccvIntentUrl = mto.ccvIntentUrl
            pumpNumber = mto.pumpNumber
            mopId = mto.mopId
            mopBrand = mto.mopBrand
            mopMaskedPAN = mto.mopMaskedPAN
            mopExpiryDate = mto.mopExpiryDate
        }
        dateLong = DateTime(processDate).millis
    }
}
