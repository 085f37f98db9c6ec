/*
 * Stateless converter that turns long-text field input from a CharSequence into a String.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

object LongTextCharSequenceToString : (CharSequence) -> String {

  override fun invoke(charSequence: CharSequence): String = charSequence.toString()

}
