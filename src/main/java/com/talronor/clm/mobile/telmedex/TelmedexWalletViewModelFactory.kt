/*
 * Supplies the wallet view model for a fragment, scoping the viewModelOf lookup to the fragment's
 * host activity rather than to the fragment.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.wallet.presentation.TelmedexWalletViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexWalletViewModelFactory : (BindingKodein, Fragment) -> TelmedexWalletViewModel {
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexWalletViewModel {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // factory works only while it is.
        return fragment.requireActivity().viewModelOf(TelmedexWalletViewModel::class.java)
    }
}
