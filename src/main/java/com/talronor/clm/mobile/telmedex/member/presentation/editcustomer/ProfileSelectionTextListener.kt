/*
 * Maps a profile attribute that stores a list index to and from the labels in listBoolean. Reading
 * shows the second element of the chosen pair. Writing matches the text against the first elements
 * and sends the matching index to the presenter.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobileapp.core.data.model.Attribute

import kotlin.jvm.internal.Ref

class ProfileSelectionTextListener(private val listBoolean: List<Pair<String, String>>, private val profileAttribute: Ref.ObjectRef<Attribute?>, private val screen: TelmedexEditCustomerScreen) : TelmedexEditCustomerScreen.TextListener {
    override var value: String
        get() {
            val valueInt = profileAttribute.element?.value.orEmpty().toIntOrNull()
            // For example, value "1" reads as listBoolean[1].second, while a value such as "abc"
            // is returned unchanged.
            return if (valueInt == null) profileAttribute.element?.value.orEmpty() else listBoolean[valueInt].second
        }
        set(value) {
            for (i in 0 until listBoolean.size) {
                // Every matching first element sends its index, so duplicate labels cause more
                // than one call.
                if (listBoolean[i].first == value) profileAttribute.element?.let { attribute ->
                    screen.presenter.setValueAttribute(attribute.code, i.toString())
                }
            }
        }
}
