/*
 * Supplies the enter-code view model for a fragment by delegating to viewModelOf, keyed by an ID
 * read from the fragment's arguments; the Kodein context is not used.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.lottery.presentation.enter_code.TelmedexLotteryEnterCodeViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLotteryEnterCodeViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexLotteryEnterCodeViewModel {
    override fun invoke(
        kodein: BindingKodein,
        fragment: Fragment
    ): TelmedexLotteryEnterCodeViewModel {
        // If the arguments bundle or its OBJECT_ID entry is missing, this falls back to an empty
        // key instead of failing.
        val key = fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: ""
        return fragment.viewModelOf(
            TelmedexLotteryEnterCodeViewModel::class.java,
            key
        )
    }
}
