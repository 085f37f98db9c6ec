/*
 * Passes each edited long-text string to a TextListener, whose value setter decides where it is
 * stored.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

class LongTextStringListener(
  private val listener: TelmedexEditCustomerScreen.TextListener
) : (String) -> Unit {

  override fun invoke(string: String) {
    listener.value = string.toString()
  }
}
