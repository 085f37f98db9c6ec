/*
 * Builds the auction list view model for a fragment, as a function object that a container binding
 * can call.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.list.AuctionListViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object AuctionListViewModelFactory : (BindingKodein, Fragment) -> AuctionListViewModel {

    override fun invoke(kodein: BindingKodein, fragment: Fragment): AuctionListViewModel {
        // Hands the whole job to viewModelOf, passing the fragment and the AuctionListViewModel
        // class.
        return viewModelOf(fragment, AuctionListViewModel::class.java)
    }
}
