/*
 * Creates the aborted-transaction status view model for a fragment, keyed by the object ID in the
 * fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.aborted.TelmedexAbortedTransactionStatusViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object AbortedTransactionStatusViewModelFactory : (BindingKodein, Fragment) -> TelmedexAbortedTransactionStatusViewModel {
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexAbortedTransactionStatusViewModel {
        // Null arguments fall back to 0L, and Bundle.getLong also gives 0L for an absent key, so
        // both cases pass ID 0.
        return viewModelOf(fragment, TelmedexAbortedTransactionStatusViewModel::class.java, fragment.arguments?.getLong(BaseFragment.OBJECT_ID) ?: 0L)
    }
}
