/*
 * Copies each edited email string into the customer's address in the shared view state.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract

class ChangeEmailStringListener(
  private val state: TelmedexMemberContract.TelmedexEditCustomerViewState
) : (String) -> Unit {

  override fun invoke(string: String) {
    // Does nothing while customerDetails or its address is null.
    state.customerDetails?.address?.email = string.toString()
  }
}
