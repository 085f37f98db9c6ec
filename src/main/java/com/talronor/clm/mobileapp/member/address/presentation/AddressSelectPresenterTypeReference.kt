/*
 * Carries the full generic presenter type so Kodein can resolve the address-select presenter
 * binding.
 */
package com.talronor.clm.mobileapp.member.address.presentation

import com.talronor.clm.mobileapp.member.AddressContract
import com.github.salomonbrys.kodein.TypeReference

class AddressSelectPresenterTypeReference :
    TypeReference<AddressContract.AddressSelectPresenter>()
