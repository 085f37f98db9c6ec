/*
 * Stateless converter that turns full-name field input from a CharSequence into a String.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

object FullNameCharSequenceToString : (CharSequence) -> String {

  override fun invoke(charSequence: CharSequence): String = charSequence.toString()

}
