/*
 * Stores each incoming string in the wrapped text listener's value.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

class EditCustomerScreenLogicLongTextSetValue(private val listener: EditCustomerScreen.TextListener): Function1<String, Unit> {
    override operator fun invoke(s: String) {
        listener.value = s.toString()
    }
}
