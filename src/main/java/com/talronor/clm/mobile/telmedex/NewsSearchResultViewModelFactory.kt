/*
 * Obtains the news search result view model through viewModelOf, for the given fragment and the
 * OBJECT_ID string from its arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.presentation.search.news.TelmedexNewsSearchResultViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object NewsSearchResultViewModelFactory : (BindingKodein, Fragment) -> TelmedexNewsSearchResultViewModel {
    /**
     * Null arguments or a missing OBJECT_ID entry give an empty string, never null.
     */
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexNewsSearchResultViewModel =
            viewModelOf(
                    fragment,
                    TelmedexNewsSearchResultViewModel::class.java,
                    fragment.arguments?.getString(BaseFragment.OBJECT_ID).orEmpty()
            )
}
