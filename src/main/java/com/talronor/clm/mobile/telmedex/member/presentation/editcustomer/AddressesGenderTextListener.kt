/*
 * Bridges a text-style value to the gender field of the shared edit-customer view state.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract

class AddressesGenderTextListener(
  val state: TelmedexMemberContract.TelmedexEditCustomerViewState
) : TelmedexEditCustomerScreen.TextListener {

  override var value: String
    get() = state.customerDetails?.gender ?: ""
    set(code) {
      // Only a code found in genderList is stored. An unmatched code stores an empty string, and
      // null customerDetails makes the write a no-op.
      state.customerDetails?.gender =
        state.genderList.firstOrNull { it.code == code }?.code ?: ""
    }

}
