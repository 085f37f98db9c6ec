/*
 * Binds a profile attribute to editable text. Reads give its value, or an empty string when either
 * is null. Writes pass the text to the presenter under the attribute's code and are skipped when
 * no attribute is held.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobileapp.core.data.model.Attribute

import kotlin.jvm.internal.Ref

class ProfileTextListener(private val profileAttribute: Ref.ObjectRef<Attribute?>, private val screen: TelmedexEditCustomerScreen) : TelmedexEditCustomerScreen.TextListener {
    override var value: String
        get() = profileAttribute.element?.value.orEmpty()
        set(value) {
            profileAttribute.element?.let { attribute ->
                screen.presenter.setValueAttribute(attribute.code, value)
            }
        }
}
