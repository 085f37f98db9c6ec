package com.talronor.clm.mobileapp.core

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.presentation.menu.MoreMenuViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Factory for [MoreMenuViewModel].
 *
 * The view model is obtained from the activity of the given [Fragment].
 *
 */
object MoreMenuViewModelFactory : (BindingKodein, Fragment) -> MoreMenuViewModel {

    override fun invoke(kodein: BindingKodein, fragment: Fragment): MoreMenuViewModel {
        // requireActivity throws IllegalStateException when the fragment is not attached. The view
        // model is requested from the activity, not the fragment.
        return fragment.requireActivity().viewModelOf(MoreMenuViewModel::class.java)
    }

}
