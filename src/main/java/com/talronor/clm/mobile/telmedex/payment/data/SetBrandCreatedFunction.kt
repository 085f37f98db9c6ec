/*
 * Sets brandCreated to true on an init payment method and returns that same mutated object.
 */
package com.talronor.clm.mobile.telmedex.payment.data

import com.talronor.clm.mobile.telmedex.payment.data.model.realm.TelmedexInitPaymentMethod

internal object SetBrandCreatedFunction : (TelmedexInitPaymentMethod) -> TelmedexInitPaymentMethod {

    override fun invoke(it: TelmedexInitPaymentMethod): TelmedexInitPaymentMethod {
        it.brandCreated = true
        return it
    }
}
