/*
 * Creates the offers filter view model for a fragment through viewModelOf, passing no extra
 * arguments and never using the Kodein binding.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.presentation.filter.offer.TelmedexOffersFilterViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal class OffersFilterViewModelFactory : (BindingKodein, Fragment) -> TelmedexOffersFilterViewModel {
    override fun invoke(binding: BindingKodein, fragment: Fragment) =
        fragment.viewModelOf(TelmedexOffersFilterViewModel::class.java)
}
