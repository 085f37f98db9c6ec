package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.confirmation.TelmedexPaymentMethodConfirmationViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexPaymentMethodConfirmationViewModelProvider : (BindingKodein, Fragment) -> TelmedexPaymentMethodConfirmationViewModel {

    /**
     * If the fragment has no arguments or nothing is stored under OBJECT_ID, an empty
     * TelmedexSuccessCardAddedTransfer is passed, so the view model always gets a non-null
     * transfer.
     */
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexPaymentMethodConfirmationViewModel =
        fragment.viewModelOf(
            TelmedexPaymentMethodConfirmationViewModel::class.java,
            fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) ?: TelmedexPaymentContract.TelmedexSuccessCardAddedTransfer()
        )
}
