/*
 * Edits the seeded member's first name from Anna to Annie through My account's name row and checks
 * that the backend saves it. It also checks that My account then shows the full name Annie Peeters
 * and that the last name stays Peeters.
 */
package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.AlSteps.string
import com.talronor.clm.mobile.telmedex.AlSteps.waitForText
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.EDIT_CUSTOMER_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.AccountSteps.clickText
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import org.junit.Assert.assertEquals
import org.junit.Test

class MyAccountEditTest : AppTest() {

    /** My account (from More) lists the member's name; its row opens the name editor, whose edit the backend saves. */
    @Test
    fun theNameEditedFromMyAccountsRowIsSaved() {
        AppDriver.startLoggedIn()
        AccountSteps.openMyAccount()
        clickText(string(R.string.labels_account_fullname))
        waitForScreen(EDIT_CUSTOMER_SCREEN)
        // The editor is built once the member's details have loaded.
        AppDriver.waitFor("the name editor") {
            // Anna is the seeded first name, so seeing it means the editor holds the member's
            // data.
            AppDriver.activity().findViewById<CLMEditText>(R.id.firstNameEditText)?.editInputText?.text?.toString() == "Anna"
        }
        AppDriver.type(R.id.firstNameEditText, "Annie")
        AppDriver.click(R.id.editCustomerButton)
        AppDriver.waitFor("the new name on the backend") { AppDriver.backend.store.member(1001)!!["firstName"] == "Annie" }
        waitForScreen(CUSTOMER_DETAILS_SCREEN)
        // My account joins the first and last names, so the edit shows as Annie Peeters.
        waitForText("Annie Peeters")
        assertEquals("Peeters", AppDriver.backend.store.member(1001)!!["lastName"])
    }
}
