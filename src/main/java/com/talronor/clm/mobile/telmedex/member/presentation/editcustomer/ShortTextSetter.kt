/*
 * Forwards each received string to the listener's value setter so it can be used as a callback.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

class ShortTextSetter(private val listener: TelmedexEditCustomerScreen.TextListener) : (String) -> Unit {
    override fun invoke(s: String) {
        listener.value = s.toString()
    }
}
