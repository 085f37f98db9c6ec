/*
 * Converts any CharSequence to a String, as a reusable function object.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

object ShortTextToString : (CharSequence) -> String {
    override fun invoke(it: CharSequence): String {
        return it.toString()
    }
}
