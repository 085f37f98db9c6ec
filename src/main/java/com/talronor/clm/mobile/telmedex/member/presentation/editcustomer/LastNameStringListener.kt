/*
 * Handles last-name edits by saving the text to the shared view state and then asking the screen
 * to validate it against the last-name input field.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import android.view.View
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.core.util.components.CLMEditText

class LastNameStringListener(
  private val state: TelmedexMemberContract.TelmedexEditCustomerViewState,
  private val screen: TelmedexEditCustomerScreen,
  private val view: View
) : (String) -> Unit {

  override fun invoke(string: String) {
    // Saved before validation, so the state keeps the text even if validation flags it.
    state.customerDetails?.lastName = string
    // The field is looked up in view on every edit.
    screen.validateName(string, view.findViewById<CLMEditText>(R.id.lastNameEditText))
  }
}
