/*
 * Kodein provider that returns a TelmedexPaymentMethodsViewModel for a fragment through the
 * viewModelOf helper.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.TelmedexPaymentMethodsViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object PaymentMethodsViewModelFactory : (BindingKodein, Fragment) -> TelmedexPaymentMethodsViewModel {

    /**
     * The binding context goes unread; which instance comes back for a fragment is up to
     * viewModelOf.
     */
    override fun invoke(
        bKodein: BindingKodein,
        fragment: Fragment
    ): TelmedexPaymentMethodsViewModel = fragment.viewModelOf(TelmedexPaymentMethodsViewModel::class.java)

}
