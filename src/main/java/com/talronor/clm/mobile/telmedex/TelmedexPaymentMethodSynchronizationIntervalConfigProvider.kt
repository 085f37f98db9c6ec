/*
 * Supplies the payment-method synchronization interval config with a fixed value that does not
 * depend on the binding context; each call returns a new config object.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.domain.synchronize.TelmedexPaymentMethodSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexPaymentMethodSynchronizationIntervalConfigProvider : (NoArgBindingKodein) -> TelmedexPaymentMethodSynchronizationIntervalConfig {

    // 600000 ms = 10 minutes
    override fun invoke(triggered: NoArgBindingKodein) = TelmedexPaymentMethodSynchronizationIntervalConfig(600000L)
}
