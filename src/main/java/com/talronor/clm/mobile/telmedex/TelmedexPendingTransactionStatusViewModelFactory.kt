/*
 * Builds the pending transaction status view model for a fragment from the transaction stored in
 * its arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.pending.TelmedexPendingTransactionStatusViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein
import java.io.Serializable

internal object TelmedexPendingTransactionStatusViewModelFactory : (BindingKodein, Fragment) -> TelmedexPendingTransactionStatusViewModel {
    override fun invoke(injector: BindingKodein, fragment: Fragment): TelmedexPendingTransactionStatusViewModel {
        // Uses a default transfer when the fragment has no arguments or no entry under OBJECT_ID,
        // so the view model never receives null.
        val transaction: Serializable = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) ?: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer("", 0L, false, 0L, "")
        // The transaction goes to viewModelOf together with the fragment and the pending view
        // model class.
        return viewModelOf(fragment, TelmedexPendingTransactionStatusViewModel::class.java, transaction)
    }
}
