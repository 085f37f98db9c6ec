/*
 * Stateless converter that turns second full-name field input from a CharSequence into a String.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

object FullNameSecondCharSequenceToString : (CharSequence) -> String {

  override fun invoke(charSequence: CharSequence): String = charSequence.toString()

}
