/*
 * Adapts a TextListener into a RadioGroupListener and forwards selected values to it.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

class GenderRadioGroupListener(
  private val listener: TelmedexEditCustomerScreen.TextListener
) : TelmedexEditCustomerScreen.RadioGroupListener {

  /**
   * Read once at construction, so later changes to listener.value do not update code.
   */
  override var code: String = listener.value

  override fun setValue(value: String) {
    listener.value = value
  }
}
