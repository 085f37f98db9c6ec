/*
 * Binds the customer's login in the shared view state to text. Reads give an empty string, and
 * writes do nothing, when there are no customer details.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract

class UsernameTextListener(private val state: TelmedexMemberContract.TelmedexEditCustomerViewState) : TelmedexEditCustomerScreen.TextListener {
    override var value: String
        get() = state.customerDetails?.login.orEmpty()
        set(value) {
            state.customerDetails?.login = value
        }
}
