/*
 * Kodein TypeReference subclass keeping AddressContract.AddressDetailsViewModel as a runtime type
 * token.
 */
package com.talronor.clm.mobileapp.member

import com.github.salomonbrys.kodein.TypeReference

class AddressDetailsViewModelBindRef: TypeReference<AddressContract.AddressDetailsViewModel>()
