/*
 * Supplies the payment-method selection view model, obtained through the fragment itself rather
 * than its activity.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.select.TelmedexSelectPaymentMethodsViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

//region ViewModelFactory
internal object SelectPaymentMethodsViewModelFactory : (BindingKodein, Fragment) -> TelmedexSelectPaymentMethodsViewModel {
    override fun invoke(cxt: BindingKodein, fragment: Fragment): TelmedexSelectPaymentMethodsViewModel {
        // Unlike the badges view model factory, the lookup is made on the fragment, not via
        // requireActivity.
        return fragment.viewModelOf(TelmedexSelectPaymentMethodsViewModel::class.java)
    }
}
