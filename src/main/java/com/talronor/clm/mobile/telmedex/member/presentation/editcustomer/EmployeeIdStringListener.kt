/*
 * Stores each edited employee ID string on the customer details held in the shared view state.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract

class EmployeeIdStringListener(
  private val state: TelmedexMemberContract.TelmedexEditCustomerViewState
) : (String) -> Unit {

  override fun invoke(string: String) {
    // No-op while customerDetails is null.
    state.customerDetails?.employeeId = string.toString()
  }
}
