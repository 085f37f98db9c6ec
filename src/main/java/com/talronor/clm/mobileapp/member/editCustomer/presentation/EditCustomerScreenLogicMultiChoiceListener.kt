/*
 * Exposes a nullable attribute's value as listener text.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import com.talronor.clm.mobileapp.core.data.model.Attribute

class EditCustomerScreenLogicMultiChoiceListener(private val profileAttribute: Attribute?) : EditCustomerScreen.TextListener {
    /**
     * If the attribute is null, reads give an empty string and writes are ignored.
     */
    override var value: String
        get() = profileAttribute?.value.orEmpty()
        set(value) {
            profileAttribute?.value = value
        }
}
