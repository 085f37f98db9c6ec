/*
 * Runs the owner's prepareMethodsOfPayment on the given methods-of-payment object and returns that
 * same object so the chain can continue.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexMethodsOfPayment

internal class PrepareMethodsOfPaymentFunction(private val owner: TelmedexPaymentLocalRepository
): (TelmedexMethodsOfPayment) -> TelmedexMethodsOfPayment {

    override fun invoke(it: TelmedexMethodsOfPayment) = it.apply {
        owner.prepareMethodsOfPayment(it)
    }
}
