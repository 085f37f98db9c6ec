/*
 * Kodein type token that names AddressContract.AddressDetailsViewModel for bindings.
 */
package com.talronor.clm.mobileapp.member

import com.github.salomonbrys.kodein.TypeReference

class AddressDetailsViewModelType : TypeReference<AddressContract.AddressDetailsViewModel>()
