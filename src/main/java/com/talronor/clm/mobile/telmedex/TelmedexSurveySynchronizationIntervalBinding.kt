/*
 * Kodein provider that returns a survey synchronization interval config built from a fixed value.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.survey.domain.synchronize.TelmedexSurveySynchronizationIntervalConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexSurveySynchronizationIntervalBinding : (NoArgBindingKodein) -> TelmedexSurveySynchronizationIntervalConfig {
    /**
     * 30 * 60 * 1000L evaluates to 1,800,000, and the L suffix keeps the multiplication in Long
     * arithmetic.
     */
    override fun invoke(kodein: NoArgBindingKodein) =
        TelmedexSurveySynchronizationIntervalConfig(30 * 60 * 1000L)
}
