/*
 * Builds the checking transaction status view model for a fragment from the transaction stored in
 * its arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.TelmedexCheckingTransactionStatusViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein
import java.io.Serializable

internal object TelmedexCheckingTransactionStatusViewModelFactory : (BindingKodein, Fragment) -> TelmedexCheckingTransactionStatusViewModel {
    override fun invoke(injector: BindingKodein, fragment: Fragment): TelmedexCheckingTransactionStatusViewModel {
        // Uses a default transfer when the arguments are missing or hold nothing under OBJECT_ID,
        // so a non-null transaction always reaches the view model.
        val transaction: Serializable = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) ?: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer("", 0L, false, 0L, "")
        // The resolved transaction is handed to viewModelOf together with the fragment and the
        // target class.
        return viewModelOf(fragment, TelmedexCheckingTransactionStatusViewModel::class.java, transaction)
    }
}
