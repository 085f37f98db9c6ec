/*
 * Creates the conditions-apply view model for a fragment, keyed by the offer id read from the
 * fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.presentation.detail.conditions.TelmedexConditionsApplyViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexConditionsApplyViewModelFactory : Function2<BindingKodein, Fragment, TelmedexConditionsApplyViewModel> {
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexConditionsApplyViewModel {
        // If the arguments are missing, or have no OBJECT_ID entry, this falls back to an empty
        // string instead of null, so viewModelOf always receives a String.
        val offerId: String = fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: ""
        return fragment.viewModelOf(TelmedexConditionsApplyViewModel::class.java, offerId)
    }
}
