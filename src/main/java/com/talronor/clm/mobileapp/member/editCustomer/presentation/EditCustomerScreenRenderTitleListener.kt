/*
 * Exposes the customer title in the view state as listener text.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import com.talronor.clm.mobileapp.member.MemberContract

class EditCustomerScreenRenderTitleListener(private val state: MemberContract.EditCustomerViewState): EditCustomerScreen.TextListener {
    /**
     * Reads as empty and ignores writes when the customer details are null.
     */
    override var value: String
        get() = state.customerDetails?.title.orEmpty()
        set(value) {
            state.customerDetails?.title = value
        }
}
