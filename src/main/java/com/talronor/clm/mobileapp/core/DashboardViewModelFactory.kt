package com.talronor.clm.mobileapp.core

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.presentation.dashboard.DashboardViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Factory for [DashboardViewModel].
 *
 * The view model is obtained from the activity of the given [Fragment].
 *
 */
object DashboardViewModelFactory : (BindingKodein, Fragment) -> DashboardViewModel {

    override fun invoke(kodein: BindingKodein, fragment: Fragment): DashboardViewModel {
        // Requested from the host activity rather than the fragment; throws IllegalStateException
        // if the fragment is not attached.
        return fragment.requireActivity().viewModelOf(DashboardViewModel::class.java)
    }

}
