/*
 * Creates the uncompleted-status view model for a fragment through viewModelOf. It passes on the
 * Serializable stored under BaseFragment.OBJECT_ID in the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.uncompleted.TelmedexUncompletedTransactionStatusViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexUncompletedTransactionStatusViewModelProvider :
    (BindingKodein, Fragment) -> TelmedexUncompletedTransactionStatusViewModel {
    /**
     * With no arguments or no OBJECT_ID entry, the fallback is a
     * TelmedexCommonTransactionStatusTransfer built from two empty strings, two zero longs and
     * false, not an uncompleted-specific transfer.
     */
    override fun invoke(
        binder: BindingKodein,
        fragment: Fragment
    ): TelmedexUncompletedTransactionStatusViewModel =
        fragment.viewModelOf(
            TelmedexUncompletedTransactionStatusViewModel::class.java,
            viewModelParameter = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID)
                ?: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer("", 0L, false, 0L, "")
        )
}
