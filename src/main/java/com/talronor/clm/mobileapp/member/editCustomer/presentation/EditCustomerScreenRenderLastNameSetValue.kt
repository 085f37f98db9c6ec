/*
 * Writes incoming text to the customer's last name.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import com.talronor.clm.mobileapp.member.MemberContract

class EditCustomerScreenRenderLastNameSetValue(private val state: MemberContract.EditCustomerViewState): Function1<String, Unit> {
    /**
     * Nothing is stored if the customer details are null.
     */
    override operator fun invoke(s: String) {
        state.customerDetails?.lastName = s.toString()
    }
}
