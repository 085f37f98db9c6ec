/*
 * Supplies a TelmedexJourneyPlannerViewModel through the fragment's viewModelOf extension; the
 * binding receiver goes unused, so nothing comes from the container and the result depends only on
 * the fragment.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.presentation.planner.TelmedexJourneyPlannerViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexJourneyPlannerViewModelFactory : (BindingKodein, Fragment) -> TelmedexJourneyPlannerViewModel {
    override operator fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexJourneyPlannerViewModel = with(binding) {
        fragment.viewModelOf(TelmedexJourneyPlannerViewModel::class.java)
    }
}
