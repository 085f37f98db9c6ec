/*
 * Reacts to each new phone-number text. Empty input puts the hint string into the field as real
 * text and clears the hint. Input longer than the hint that contains letters is rewritten to
 * digits only, the hint is restored and the cursor is moved to the end. Every call then writes the
 * text, filtered the same way, to the customer's mobile number in the shared view state.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import android.view.View

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.containsLetters
import com.talronor.clm.mobile.telmedex.util.filterNonDigitsChars
import com.talronor.clm.mobileapp.core.util.components.CLMEditText

class PhoneNumberTextListener(private val view: View, private val phoneNumberHint: String, private val state: TelmedexMemberContract.TelmedexEditCustomerViewState) : (String) -> Unit {
    override fun invoke(s: String) {
        if (s.isEmpty()) {
            view.findViewById<CLMEditText>(R.id.phoneNumberEditText).let {
                it.text = phoneNumberHint
                it.setHint("")
            }
        } else if (s.containsLetters() && s.length > phoneNumberHint.length) {
            view.findViewById<CLMEditText>(R.id.phoneNumberEditText).let {
                val filteredText = s.filterNonDigitsChars().toString()
                val hint = phoneNumberHint
                it.text = filteredText
                it.setHint(hint)
                // Moves the caret after the last digit of the rewritten text.
                it.editInputText.setSelection(it.text.length)
            }
        }
        // Runs for every input, including empty, and stores s as received unless it was filtered above.
        state.customerDetails?.address?.mobile = if (s.containsLetters() && s.length > phoneNumberHint.length) s.filterNonDigitsChars().toString() else s.toString()
    }
}
