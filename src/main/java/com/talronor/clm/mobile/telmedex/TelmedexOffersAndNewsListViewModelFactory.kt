/*
 * Supplies TelmedexOffersAndNewsListViewModel by passing the fragment's activity, not the fragment
 * itself, to viewModelOf. requireActivity throws IllegalStateException if the fragment is not
 * attached to an activity.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.presentation.TelmedexOffersAndNewsListViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexOffersAndNewsListViewModelFactory :
        (BindingKodein, Fragment) -> TelmedexOffersAndNewsListViewModel {

    override fun invoke(
            factory: BindingKodein,
            dependency: Fragment
    ): TelmedexOffersAndNewsListViewModel  = viewModelOf(dependency.requireActivity(), TelmedexOffersAndNewsListViewModel::class.java)

    
}
