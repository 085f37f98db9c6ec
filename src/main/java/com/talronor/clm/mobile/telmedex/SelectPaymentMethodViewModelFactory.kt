/*
 * Kodein provider that returns a TelmedexSelectPaymentMethodViewModel for a fragment via the
 * viewModelOf helper.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.TelmedexSelectPaymentMethodViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object SelectPaymentMethodViewModelFactory : (BindingKodein, Fragment) -> TelmedexSelectPaymentMethodViewModel {

    /**
     * Only the fragment is used; the instance returned for a given fragment is whatever
     * viewModelOf yields.
     */
    override fun invoke(
        bKodein: BindingKodein,
        fragment: Fragment
    ): TelmedexSelectPaymentMethodViewModel = fragment.viewModelOf(TelmedexSelectPaymentMethodViewModel::class.java)

}
