package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract

/**
 * Writes are dropped while customerDetails is null, and reads then return an empty string.
 */
class UsernameTextListener(private val state: TelmedexMemberContract.TelmedexEditCustomerViewState) : TelmedexEditCustomerScreen.TextListener {
    override fun setValue(value: String) {
        state.customerDetails?.login = value
    }

    override fun getValue(): String {
        return state.customerDetails?.login.orEmpty()
    }
}
