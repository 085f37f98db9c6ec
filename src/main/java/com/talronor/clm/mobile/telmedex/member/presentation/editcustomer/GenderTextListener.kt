package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract

class GenderTextListener(
  val state: TelmedexMemberContract.TelmedexEditCustomerViewState
) : TelmedexEditCustomerScreen.TextListener {

  /**
   * Accepts only codes found in genderList; anything else clears gender to an empty string.
   */
  override fun setValue(code: String) {
    state.customerDetails?.gender =
      state.genderList.firstOrNull { it.code == code }?.code ?: ""
  }

  override fun getValue(): String {
    return state.customerDetails?.gender ?: ""
  }

}
