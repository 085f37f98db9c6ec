/*
 * Persists a methods-of-payment object to the owner's local store and returns nothing, working
 * only as a side effect.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment

internal class SavePaymentMethodsFunction(private val owner: TelmedexPaymentLocalRepository
): (TelmedexMethodsOfPayment) -> Unit {

    override fun invoke(it: TelmedexMethodsOfPayment) {
        owner.localRepository.save(it)
    }
}
