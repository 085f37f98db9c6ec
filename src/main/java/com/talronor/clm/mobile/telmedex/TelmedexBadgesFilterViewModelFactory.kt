/*
 * Kodein factory that hands the fragment and the TelmedexBadgesFilterViewModel class to
 * viewModelOf. The view model it returns depends only on those two values.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.badges.presentation.filter.TelmedexBadgesFilterViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexBadgesFilterViewModelFactory : (BindingKodein, Fragment) -> TelmedexBadgesFilterViewModel {
    override fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexBadgesFilterViewModel =
        fragment.viewModelOf(TelmedexBadgesFilterViewModel::class.java)
}
