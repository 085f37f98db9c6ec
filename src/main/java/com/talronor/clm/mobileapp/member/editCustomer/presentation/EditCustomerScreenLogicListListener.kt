/*
 * Gives a radio group a value that writes through to a text listener, and enables the done button
 * only while the choice differs from the starting value.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

class EditCustomerScreenLogicListListener(private val listener: EditCustomerScreen.TextListener, private val screen: EditCustomerScreen) : EditCustomerScreen.RadioGroupListener {
    override var name: String = listener.value

    /**
     * Example: if it starts as "Yes", setting "No" enables the button and setting "Yes" again
     * disables it.
     */
    override fun setValue(value: String) {
        listener.value = value;
        if(name == value)
            screen.setDoneButtonActive(false)
        else
            screen.setDoneButtonActive(true)
    }
}
