/*
 * Maps a CharSequence to its String form through toString.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

object EditCustomerScreenLogicShortTextToString: Function1<CharSequence, String> {
    override operator fun invoke(it: CharSequence) = it.toString()
}
