/*
 * Creates the offers search result view model for a fragment and passes viewModelOf the object id
 * read from that fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.offer.presentation.search.offer.TelmedexOffersSearchResultViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexOffersSearchResultViewModelFactory : (BindingKodein, Fragment) -> TelmedexOffersSearchResultViewModel {

    /**
     * An empty string is passed instead when the fragment has no arguments bundle or the bundle
     * holds no OBJECT_ID string.
     */
    override fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexOffersSearchResultViewModel =
            fragment.viewModelOf(TelmedexOffersSearchResultViewModel::class.java, fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: "")
}
