/*
 * A stateless Kodein factory that maps a Fragment to its debit card view model by calling
 * viewModelOf with the concrete class.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.debit.TelmedexPaymentDebitCardViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexPaymentDebitCardViewModelFactory : Function2<BindingKodein, Fragment, TelmedexPaymentDebitCardViewModel> {
    /**
     * The fragment's viewModelOf call supplies the instance; this factory does not construct the
     * view model.
     */
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexPaymentDebitCardViewModel = fragment.viewModelOf(TelmedexPaymentDebitCardViewModel::class.java)
}
