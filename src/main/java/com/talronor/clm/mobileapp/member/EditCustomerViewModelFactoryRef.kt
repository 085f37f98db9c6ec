/*
 * Kodein type token for the concrete presentation EditCustomerViewModel class rather than a
 * contract interface.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.editCustomer.presentation.EditCustomerViewModel
import com.github.salomonbrys.kodein.TypeReference

class EditCustomerViewModelFactoryRef: TypeReference<EditCustomerViewModel>()
