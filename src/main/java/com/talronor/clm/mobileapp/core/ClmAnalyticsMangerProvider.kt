/*
 * Supplies a ClmAnalyticsManger through a Kodein no-argument provider function.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalyticsManger
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ClmAnalyticsMangerProvider : Function1<NoArgBindingKodein, ClmAnalyticsManger> {
    /**
     * Each call constructs a new instance with the no-argument constructor and reads nothing from
     * the container.
     */
    override fun invoke(provider: NoArgBindingKodein): ClmAnalyticsManger {
        return ClmAnalyticsManger()
    }
}
