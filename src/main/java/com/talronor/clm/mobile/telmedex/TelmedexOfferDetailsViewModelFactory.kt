package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.presentation.detail.offer.TelmedexOfferDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Gets the view model through viewModelOf on the given fragment. The id passed to it is read from
 * the OBJECT_ID fragment argument.
 */
internal object TelmedexOfferDetailsViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexOfferDetailsViewModel {
    // Falls back to an empty object id when the fragment has no arguments or no id
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexOfferDetailsViewModel =
        fragment.viewModelOf(
            TelmedexOfferDetailsViewModel::class.java,
            fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: ""
        )
}
