/*
 * Supplies the Help synchronization interval config through a no-argument Kodein provider
 * function.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.web_component.domain.synchronize.TelmedexHelpSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object TelmedexHelpSynchronizationIntervalConfigSingleton :
    Function1<NoArgBindingKodein, TelmedexHelpSynchronizationIntervalConfig> {
    override fun invoke(binding: NoArgBindingKodein): TelmedexHelpSynchronizationIntervalConfig {
        // The value is 1000 × 60 × 60 = 3,600,000, which is one hour when read as milliseconds.
        return TelmedexHelpSynchronizationIntervalConfig(
            1000L * 60 * 60 // 1h
        )
    }
}
