/*
 * Stateless converter that turns email field input from a CharSequence into a String.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

object EmailCharSequenceToString : (CharSequence) -> String {

  override fun invoke(charSequence: CharSequence): String = charSequence.toString()

}
