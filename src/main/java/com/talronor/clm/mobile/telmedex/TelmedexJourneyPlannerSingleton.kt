/*
 * Creates a TelmedexJourneyPlannerController and hands it the binding context itself.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.presentation.planner.TelmedexJourneyPlannerController
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexJourneyPlannerSingleton : (NoArgBindingKodein) -> TelmedexJourneyPlannerController {
    override fun invoke(singleton: NoArgBindingKodein): TelmedexJourneyPlannerController {
        // The cast throws ClassCastException if the binding context passed in is not also a Kodein
        // instance.
        return TelmedexJourneyPlannerController(singleton as Kodein)
    }
}
