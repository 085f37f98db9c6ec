/*
 * Creates the confirmation view model for a Fragment from the serialized Data stored under
 * OBJECT_ID in the Fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionConfirmationViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object AuctionConfirmationViewModelBinding : (BindingKodein, Fragment) -> AuctionConfirmationViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): AuctionConfirmationViewModel {
        // The cast throws if the arguments are missing or hold no Data under that key, because
        // null cannot become the non-null Data type.
        val data = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) as AuctionContract.AuctionConfirmationView.Data
        val viewModel = fragment.viewModelOf(AuctionConfirmationViewModel::class.java, data)
        // Data is also set after creation, so the returned view model holds this Fragment's Data
        // whatever viewModelOf did with it.
        viewModel.data = data
        return viewModel
    }
}
