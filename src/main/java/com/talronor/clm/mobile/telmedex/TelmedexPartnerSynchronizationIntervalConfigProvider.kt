/*
 * Supplies the partner synchronization interval config with a fixed value and ignores the binding
 * context.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.partner.domain.synchronize.TelmedexPartnerSynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * 30 * 60 * 1000L = 1,800,000, which is 30 minutes when read as milliseconds; the lambda builds a
 * new config on each call.
 */
val TelmedexPartnerSynchronizationIntervalConfigProvider: (NoArgBindingKodein) -> TelmedexPartnerSynchronizationIntervalConfig
    = {
        TelmedexPartnerSynchronizationIntervalConfig(30 * 60 * 1000L)
    }
