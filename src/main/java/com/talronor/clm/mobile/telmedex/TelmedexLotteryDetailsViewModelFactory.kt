/*
 * Kodein factory that creates the lottery details view model for a fragment, passing the object id
 * read from that fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.details.TelmedexLotteryDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLotteryDetailsViewModelFactory : (BindingKodein, Fragment) -> TelmedexLotteryDetailsViewModel {
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexLotteryDetailsViewModel {
        // When the fragment has no arguments bundle or no OBJECT_ID string, the id falls back to
        // an empty string instead of null.
        return fragment.viewModelOf(
                TelmedexLotteryDetailsViewModel::class.java,
                fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: ""
        )
    }
}
