/*
 * Builds a ClmAnalytics as an anonymous object that overrides nothing, in the function shape of a
 * Kodein no-argument provider.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ClmAnalyticsFactory : Function1<NoArgBindingKodein, ClmAnalytics> {

    /**
     * Each call yields a separate object, and nothing is looked up from the container.
     */
    override fun invoke(provider: NoArgBindingKodein): ClmAnalytics {
        // Relies entirely on the interface's default implementations.
        return object : ClmAnalytics {
        }
    }
}
