/*
 * Passes an enrollment response through unchanged, and can also record its mobileTransactionId as
 * a local preference under the MOBILE_TRANSACTION_ID key.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.data.model.realm.LocalPreferences

internal class EnrollPaymentMethodSaveFunction(private val saveMobileTransactionId: Boolean,
                                              private val owner: TelmedexPaymentLocalRepository
): (TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod) -> TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod {

    override fun invoke(it: TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod): TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod {
        // When the flag is off, the response is returned untouched and nothing is written.
        if(saveMobileTransactionId) {
            // The id is stored as a string, so anyone reading the preference back must parse it
            // into a number.
            owner.localRepository.save(
                LocalPreferences(
                    "MOBILE_TRANSACTION_ID",
                    it.mobileTransactionId.toString()
                )
            )
        }
        return it
    }
}
