/*
 * Supplies the privacy policy synchronization interval config through a no-argument Kodein
 * provider, with the same value as the Help interval.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.web_component.domain.synchronize.TelmedexPrivacyPolicySynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object TelmedexPrivacyPolicySynchronizationIntervalConfigSingleton :
    Function1<NoArgBindingKodein, TelmedexPrivacyPolicySynchronizationIntervalConfig> {
    override fun invoke(binding: NoArgBindingKodein): TelmedexPrivacyPolicySynchronizationIntervalConfig {
        // 1000 × 60 × 60 gives 3,600,000, which is one hour in milliseconds.
        return TelmedexPrivacyPolicySynchronizationIntervalConfig(
            1000L * 60 * 60 // 1h
        )
    }
}
