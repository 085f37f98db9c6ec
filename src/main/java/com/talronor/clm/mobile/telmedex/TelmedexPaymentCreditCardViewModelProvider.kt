/*
 * Builds the credit card view model for a fragment by reading a serializable transfer from the
 * fragment's arguments under BaseFragment.OBJECT_ID and passing it, with the fragment and class,
 * to viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.credit.TelmedexPaymentCreditCardViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein


internal object TelmedexPaymentCreditCardViewModelProvider : (BindingKodein, Fragment) -> TelmedexPaymentCreditCardViewModel  {

    override fun invoke(provider: BindingKodein, fragment: Fragment): TelmedexPaymentCreditCardViewModel {
        // Missing arguments and a missing entry both reach the elvis fallback, a
        // default-constructed TelmedexEnrollPaymentTransfer.
        val transfer = fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID)
            ?: TelmedexPaymentContract.TelmedexEnrollPaymentTransfer()
        return viewModelOf(fragment, TelmedexPaymentCreditCardViewModel::class.java, transfer)
    }
}
