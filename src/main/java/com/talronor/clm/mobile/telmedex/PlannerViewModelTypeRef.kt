/*
 * Captures TelmedexJourneyPlannerViewModel as the type the fragment-keyed factory returns for the
 * planner presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

internal class PlannerViewModelTypeRef : TypeReference<TelmedexLocationContract.TelmedexJourneyPlannerViewModel>()
