/*
 * Kodein type token for the GetCustomerDetailsObserver nested inside
 * EditCustomerViewModel.Observers, with its generic type kept at runtime.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.editCustomer.presentation.EditCustomerViewModel
import com.github.salomonbrys.kodein.TypeReference

class GetCustomerDetailsObserverBindRef: TypeReference<EditCustomerViewModel.Observers.GetCustomerDetailsObserver>()
