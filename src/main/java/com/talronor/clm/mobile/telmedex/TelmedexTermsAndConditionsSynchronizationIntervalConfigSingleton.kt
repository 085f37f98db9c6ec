/*
 * Supplies the terms and conditions synchronization interval config through a no-argument Kodein
 * provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.web_component.domain.synchronize.TelmedexTermsAndConditionsSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object TelmedexTermsAndConditionsSynchronizationIntervalConfigSingleton :
    Function1<NoArgBindingKodein, TelmedexTermsAndConditionsSynchronizationIntervalConfig> {
    override fun invoke(binding: NoArgBindingKodein): TelmedexTermsAndConditionsSynchronizationIntervalConfig {
        // This is the same 3,600,000 as the Help and privacy policy configs, and each is a
        // separate literal, so changing one leaves the others as they are.
        return TelmedexTermsAndConditionsSynchronizationIntervalConfig(
            1000L * 60 * 60 // 1h
        )
    }
}
