/*
 * Writes incoming text to the customer's address email.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import com.talronor.clm.mobileapp.member.MemberContract

class EditCustomerScreenRenderEmailSetValue(private val state: MemberContract.EditCustomerViewState): Function1<String, Unit> {
    /**
     * Nothing is stored if the customer details or the address is null.
     */
    override operator fun invoke(s: String) {
        state.customerDetails?.address?.email = s.toString()
    }
}
