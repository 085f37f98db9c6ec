/*
 * Supplies a TelmedexJourneyMapViewModel through the fragment's viewModelOf extension; the binding
 * receiver goes unused, so nothing comes from the container and the result depends only on the
 * fragment.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.presentation.planner.TelmedexJourneyMapViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexJourneyMapViewModelFactory : (BindingKodein, Fragment) -> TelmedexJourneyMapViewModel {
    override operator fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexJourneyMapViewModel = with(binding) {
        fragment.viewModelOf(TelmedexJourneyMapViewModel::class.java)
    }
}
