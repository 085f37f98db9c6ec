/*
 * Creates the search result view model for a fragment, seeding it with the query string stored in
 * the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.communication.presentation.search.result.TelmedexMessageSearchResultViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexMessageSearchResultViewModelFactory : (BindingKodein, Fragment) -> TelmedexMessageSearchResultViewModel {
    override fun invoke(di: BindingKodein, fragment: Fragment): TelmedexMessageSearchResultViewModel {
        // With no arguments bundle or no OBJECT_ID entry, the query falls back to an empty string;
        // for example, OBJECT_ID "flu" yields "flu".
        val searchQuery = fragment.arguments?.getString(BaseFragment.OBJECT_ID).orEmpty()
        return fragment.viewModelOf(TelmedexMessageSearchResultViewModel::class.java, searchQuery)
    }

}
