package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobileapp.core.data.model.Attribute

/**
 * A null attribute makes setValue a no-op and getValue return empty.
 */
class MultiChoiceTextListener(
  private val profileAttribute: Attribute?
) : TelmedexEditCustomerScreen.TextListener {

  override fun setValue(value: String) {
    profileAttribute?.value = value
  }

  override fun getValue(): String {
    return profileAttribute?.value ?: ""
  }

}
