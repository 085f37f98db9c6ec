/*
 * Builds the analytics manager by fetching two analytics instances from Kodein, tagged "facebook"
 * and "google", and registering them in that order. A new manager is created on every call.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalyticsManger
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

@Suppress("UNCHECKED_CAST")
internal object TelmedexAnalyticsManagerFactory : (NoArgBindingKodein) -> ClmAnalyticsManger {
    override fun invoke(singleton: NoArgBindingKodein): ClmAnalyticsManger {
        val result = ClmAnalyticsManger()
        result.registerAnalytic(
            (singleton as KodeinAwareBase).kodein.Instance(
                FacebookClmAnalyticsTypeReference(),
                "facebook"
            )
        )
        // The earlier cast smart-casts singleton, so kodein is reachable here without casting
        // again.
        result.registerAnalytic(
            singleton.kodein.Instance(
                GoogleClmAnalyticsTypeReference(),
                "google"
            )
        )
        return result
    }
}
