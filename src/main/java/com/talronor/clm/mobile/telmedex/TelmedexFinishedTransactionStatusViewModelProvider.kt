/*
 * Creates the finished-status view model for a fragment through viewModelOf. It passes on the
 * Serializable stored under BaseFragment.OBJECT_ID in the fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.finished.TelmedexFinishedTransactionStatusViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexFinishedTransactionStatusViewModelProvider :
    (BindingKodein, Fragment) -> TelmedexFinishedTransactionStatusViewModel {
    /**
     * If the fragment has no arguments, or nothing is stored under OBJECT_ID, a
     * TelmedexFinishedTransactionStatusTransfer built with its default constructor is passed
     * instead, so viewModelParameter is never null.
     */
    override fun invoke(
        binder: BindingKodein,
        fragment: Fragment
    ): TelmedexFinishedTransactionStatusViewModel =
        fragment.viewModelOf(
            TelmedexFinishedTransactionStatusViewModel::class.java,
            viewModelParameter = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID)
                ?: TelmedexPaymentContract.TelmedexFinishedTransactionStatusTransfer()
        )
}
