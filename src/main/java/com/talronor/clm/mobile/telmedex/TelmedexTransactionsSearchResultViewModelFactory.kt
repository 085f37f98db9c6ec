/*
 * Produces the search-result view model for a given Fragment through viewModelOf, keyed by the
 * object id taken from the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.transactions.presentation.search.TelmedexTransactionsSearchResultViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTransactionsSearchResultViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexTransactionsSearchResultViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexTransactionsSearchResultViewModel {
        // With no arguments bundle or no OBJECT_ID entry, the id falls back to an empty string
        // instead of null.
        return viewModelOf(fragment, TelmedexTransactionsSearchResultViewModel::class.java, fragment.arguments?.getString(BaseFragment.OBJECT_ID)?:"")
    }
}
