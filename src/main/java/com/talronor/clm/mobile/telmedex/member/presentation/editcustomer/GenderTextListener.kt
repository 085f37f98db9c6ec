/*
 * Exposes the customer's gender as a TextListener value backed by the shared view state.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract

class GenderTextListener(
  val state: TelmedexMemberContract.TelmedexEditCustomerViewState
) : TelmedexEditCustomerScreen.TextListener {

  override var value: String
    get() = state.customerDetails?.gender ?: ""
    set(code) {
      // Keeps only codes that appear in genderList. An unknown code is stored as an empty string,
      // and null customerDetails skips the write.
      state.customerDetails?.gender =
        state.genderList.firstOrNull { it.code == code }?.code ?: ""
    }

}
