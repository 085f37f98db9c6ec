/*
 * Kodein type token for the GetCustomerDetailsObserver nested directly in EditCustomerViewModel,
 * not in Observers.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.editCustomer.presentation.EditCustomerViewModel
import com.github.salomonbrys.kodein.TypeReference

class GetCustomerDetailsObserverFactoryRef: TypeReference<EditCustomerViewModel.GetCustomerDetailsObserver>()
