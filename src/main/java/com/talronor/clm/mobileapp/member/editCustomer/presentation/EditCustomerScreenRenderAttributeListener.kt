/*
 * Exposes an attribute's value as listener text through a reference holder.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import com.talronor.clm.mobileapp.core.data.model.Attribute

import kotlin.jvm.internal.Ref

class EditCustomerScreenRenderAttributeListener(private val profileAttribute: Ref.ObjectRef<Attribute>) : EditCustomerScreen.TextListener {
    /**
     * Each access reads the holder's current element, so it sees any later replacement; a null
     * element reads as empty and ignores writes.
     */
    override var value: String
        get() = profileAttribute.element?.value.orEmpty()
        set(value) {
            profileAttribute.element?.value = value
        }
}
