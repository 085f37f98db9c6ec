/*
 * Kodein factory that takes a TelmedexEditCustomerViewModel and returns a new
 * UpdateCustomerDetailsObserver tied to it, in the same shape as the get-details observer factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.presentation.editcustomer.TelmedexEditCustomerViewModel
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object UpdateCustomerDetailsObserverFactory : Function2<BindingKodein, TelmedexEditCustomerViewModel, TelmedexEditCustomerViewModel.UpdateCustomerDetailsObserver> {
    override fun invoke(bindingKodein: BindingKodein, viewModel: TelmedexEditCustomerViewModel): TelmedexEditCustomerViewModel.UpdateCustomerDetailsObserver {
        // Inner-class construction binds the observer to this view model instance.
        return viewModel.UpdateCustomerDetailsObserver()
    }
}
