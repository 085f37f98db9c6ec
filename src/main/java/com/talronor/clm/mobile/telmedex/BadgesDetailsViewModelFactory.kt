/*
 * Creates the badge details view model for a fragment via viewModelOf, passing the object id read
 * from the fragment's arguments under BaseFragment.OBJECT_ID, or an empty string when the
 * arguments or that key are absent.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.badges.presentation.details.TelmedexBadgesDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object BadgesDetailsViewModelFactory : (BindingKodein, Fragment) -> TelmedexBadgesDetailsViewModel {
    override fun invoke(binding: BindingKodein, fragment: Fragment) = fragment.viewModelOf(
        TelmedexBadgesDetailsViewModel::class.java,
        fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: ""
    )
}
