/*
 * Converts between a choice label and the numeric index that is stored in an attribute.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import com.talronor.clm.mobileapp.core.data.model.Attribute

import kotlin.jvm.internal.Ref

// The attribute value holds the index of the selected entry in listBoolean
class EditCustomerScreenRenderChoiceListener(private val listBoolean: List<String>,
                                             private val profileAttribute: Ref.ObjectRef<Attribute>) : EditCustomerScreen.TextListener {
    /**
     * Example: with list ["No","Yes"], a stored "1" reads as "Yes". A non-numeric or missing value
     * reads as empty. A numeric index must lie within listBoolean.
     */
    override var value: String
        get() = profileAttribute.element?.value.orEmpty().toIntOrNull()?.let { listBoolean[it] }.orEmpty()
        set(value) {
            // The whole list is scanned, so if labels repeat, the last match wins. An unknown
            // label leaves the stored value unchanged.
            for (i in 0 until listBoolean.size) {
                if (listBoolean[i] == value) {
                    profileAttribute.element?.value = i.toString()
                }
            }
        }
}
