/*
 * Kodein factory that takes an EditCustomerViewModel and returns a GetCustomerDetailsObserver. The
 * observer is constructed as an inner class of that view model, so it is bound to that exact
 * instance.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.editCustomer.presentation.EditCustomerViewModel
import com.github.salomonbrys.kodein.bindings.BindingKodein

object GetCustomerDetailsObserverFactory : (BindingKodein, EditCustomerViewModel) -> EditCustomerViewModel.GetCustomerDetailsObserver {

    override fun invoke(
        kodein: BindingKodein,
        viewModel: EditCustomerViewModel
    ): EditCustomerViewModel.GetCustomerDetailsObserver {
        return viewModel.GetCustomerDetailsObserver()
    }
}
