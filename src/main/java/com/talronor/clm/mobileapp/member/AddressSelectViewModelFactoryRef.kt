/*
 * Kodein type token for the concrete presentation AddressSelectViewModel class rather than its
 * contract interface.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.address.presentation.AddressSelectViewModel
import com.github.salomonbrys.kodein.TypeReference

class AddressSelectViewModelFactoryRef: TypeReference<AddressSelectViewModel>()
