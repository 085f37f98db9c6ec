/*
 * Kodein provider that returns a new EditCustomerViewModel.UpdateCustomerDetailsObserver built
 * without any view model instance. The get-details observer factory, by contrast, needs one.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.editCustomer.presentation.EditCustomerViewModel
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object UpdateCustomerDetailsObserverProvider :
    (NoArgBindingKodein) -> EditCustomerViewModel.UpdateCustomerDetailsObserver {

    override fun invoke(kodein: NoArgBindingKodein): EditCustomerViewModel.UpdateCustomerDetailsObserver {
        return EditCustomerViewModel.UpdateCustomerDetailsObserver()
    }
}
