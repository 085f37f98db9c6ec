package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract

class AddressesGenderTextListener(
  val state: TelmedexMemberContract.TelmedexEditCustomerViewState
) : TelmedexEditCustomerScreen.TextListener {

  /**
   * Unknown codes store an empty gender; nothing is written while customerDetails is null.
   */
  override fun setValue(code: String) {
    state.customerDetails?.gender =
      state.genderList.firstOrNull { it.code == code }?.code ?: ""
  }

  override fun getValue(): String {
    return state.customerDetails?.gender ?: ""
  }

}
