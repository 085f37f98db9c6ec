/*
 * Creates the details view model for a Fragment, passing the OBJECT_ID string from the Fragment's
 * arguments to viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object AuctionDetailsViewModelBinding : (BindingKodein, Fragment) -> AuctionDetailsViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): AuctionDetailsViewModel = fragment.viewModelOf(
        AuctionDetailsViewModel::class.java,
        fragment.arguments?.getString(BaseFragment.OBJECT_ID).toString()
    )
}
