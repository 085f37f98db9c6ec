/*
 * Supplies the offer synchronization interval config through a Kodein no-argument binding. The
 * value is always 30 × 60 × 1000 = 1,800,000, which is thirty minutes in milliseconds.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.domain.synchronize.TelmedexOfferSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexOfferSynchronizationIntervalConfigSingleton: (NoArgBindingKodein) -> TelmedexOfferSynchronizationIntervalConfig {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexOfferSynchronizationIntervalConfig {
        return TelmedexOfferSynchronizationIntervalConfig(30 * 60 * 1000L)
    }
}
