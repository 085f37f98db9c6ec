/*
 * Supplies FamilyListViewModel to a Kodein factory binding keyed by Fragment, obtaining it through
 * viewModelOf on that same fragment; the container argument is ignored.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.presentation.FamilyListViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object FamilyListViewModelFactory :
        (BindingKodein, Fragment) -> FamilyListViewModel {
    override fun invoke(factory: BindingKodein, fragment: Fragment): FamilyListViewModel =
            fragment.viewModelOf(FamilyListViewModel::class.java)
}
