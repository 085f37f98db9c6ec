/*
 * Stateless converter that turns employee ID field input from a CharSequence into a String.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

object EmployeeIdCharSequenceToString : (CharSequence) -> String {

  override fun invoke(charSequence: CharSequence): String = charSequence.toString()

}
