/*
 * Exposes a profile Attribute's value as a TextListener value.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobileapp.core.data.model.Attribute

class MultiChoiceTextListener(
  private val profileAttribute: Attribute?
) : TelmedexEditCustomerScreen.TextListener {

  override var value: String
    get() = profileAttribute?.value ?: ""
    set(value) {
      // With a null attribute, writes are dropped and reads return an empty string.
      profileAttribute?.value = value
    }

}
