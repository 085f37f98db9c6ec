/*
 * Gives Kodein a TelmedexPaymentViewModel for a given fragment by passing that fragment and the
 * view model class to viewModelOf; it does not use the container argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.payment.presentation.pay.TelmedexPaymentViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexPaymentViewModelFactory : (BindingKodein, Fragment) -> TelmedexPaymentViewModel {
    override fun invoke(provider: BindingKodein, fragment: Fragment) =
        viewModelOf(fragment, TelmedexPaymentViewModel::class.java)
}
