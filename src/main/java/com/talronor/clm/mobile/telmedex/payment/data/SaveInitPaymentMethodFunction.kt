/*
 * Writes an init payment method to the owner's local store and returns Unit, so it serves as a
 * side-effect callback.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod

internal class SaveInitPaymentMethodFunction(private val owner: TelmedexPaymentLocalRepository
): (TelmedexInitPaymentMethod) -> Unit {

    override fun invoke(it: TelmedexInitPaymentMethod) {
        owner.localRepository.save(it)
    }
}
