/*
 * Creates the failed-transaction status view model for a fragment, keyed by the object ID in the
 * fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.failed.TelmedexFailedTransactionStatusViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object FailedTransactionStatusViewModelFactory : (BindingKodein, Fragment) -> TelmedexFailedTransactionStatusViewModel {
    override fun invoke(factory: BindingKodein, fragment: Fragment): TelmedexFailedTransactionStatusViewModel {
        // A fragment without arguments yields 0L, and Bundle.getLong returns 0L for a missing key,
        // so both cases pass ID 0.
        return viewModelOf(fragment, TelmedexFailedTransactionStatusViewModel::class.java, fragment.arguments?.getLong(BaseFragment.OBJECT_ID) ?: 0L)
    }
}
