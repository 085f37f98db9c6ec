/*
 * Creates the bid view model for a Fragment from the object id string stored in the Fragment's
 * arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionBidViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object AuctionBidViewModelBinding : (BindingKodein, Fragment) -> AuctionBidViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): AuctionBidViewModel {
        // The !! throws NullPointerException here if the arguments Bundle is missing or has no
        // OBJECT_ID string.
        val id = fragment.arguments?.getString(BaseFragment.OBJECT_ID)!!
        return fragment.viewModelOf(AuctionBidViewModel::class.java, id)
    }
}
