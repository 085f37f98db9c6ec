/*
 * Supplies the member-details synchronization interval config to Kodein with a fixed auto-refresh
 * period.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.domain.synchronize.TelmedexMemberDetailsSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexMemberDetailsSynchronizationIntervalConfigProvider
    : (NoArgBindingKodein) -> TelmedexMemberDetailsSynchronizationIntervalConfig {

    override fun invoke(binding: NoArgBindingKodein): TelmedexMemberDetailsSynchronizationIntervalConfig {
        return TelmedexMemberDetailsSynchronizationIntervalConfig(AUTO_REFRESH_TIME_MS)
    }

    // 2 * 60 * 1000 gives 120,000 ms, which is two minutes, and the L suffix makes the product a
    // Long.
    private const val AUTO_REFRESH_TIME_MS = 2 * 60 * 1000L
}
