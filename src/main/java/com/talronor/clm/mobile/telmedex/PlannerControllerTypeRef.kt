/*
 * Captures TelmedexJourneyPlannerController as a Kodein lookup key, resolved untagged for the
 * planner presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.presentation.planner.TelmedexJourneyPlannerController
import com.github.salomonbrys.kodein.TypeReference

internal class PlannerControllerTypeRef : TypeReference<TelmedexJourneyPlannerController>()
