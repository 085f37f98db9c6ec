/*
 * Supplies the wishlist view model by calling viewModelOf on the fragment's host activity instead
 * of on the fragment, and passes no item id.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.wishlist.TelmedexRewardWishlistViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexRewardWishlistViewModelFactory : (BindingKodein, Fragment) -> TelmedexRewardWishlistViewModel {
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexRewardWishlistViewModel {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return fragment.requireActivity().viewModelOf(TelmedexRewardWishlistViewModel::class.java)
    }
}
