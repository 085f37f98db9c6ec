package com.talronor.clm.mobile.telmedex.member

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.view
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.EDIT_CUSTOMER_SCREEN
import com.talronor.clm.mobile.telmedex.MORE_MENU_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.AccountSteps.route
import com.talronor.clm.mobile.telmedex.member.AccountSteps.waitForText
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountRoute
import com.talronor.clm.mobile.telmedex.member.presentation.myaccount.TelmedexMyAccountScreen
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MyAccountEditTest : AppTest() {

    /** My account (from More) shows the app's screen with the member; editing the name saves it on the backend. */
    @Test
    fun myAccountShowsTheMemberAndTheEditedNameIsSaved() {
        AppDriver.startLoggedIn()
        view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 4
        waitForScreen(MORE_MENU_SCREEN)
        AlSteps.openMore(R.string.menu_account)
        waitForScreen(CUSTOMER_DETAILS_SCREEN)
        assertTrue(AppDriver.activity().findViewById<android.view.View>(R.id.myAccountRoot) is TelmedexMyAccountScreen)
        waitForText("Anna Peeters")

        route(TelmedexMyAccountRoute.FULLNAME_ROUTE)
        waitForScreen(EDIT_CUSTOMER_SCREEN)
        // The editor is built once the member's details have loaded.
        AppDriver.waitFor("the name editor") {
            AppDriver.activity().findViewById<CLMEditText>(R.id.firstNameEditText)?.editInputText?.text?.toString() == "Anna"
        }
        AppDriver.type(R.id.firstNameEditText, "Annie")
        AppDriver.click(R.id.editCustomerButton)
        AppDriver.waitFor("the new name on the backend") { AppDriver.backend.store.member(1001)!!["firstName"] == "Annie" }
        waitForScreen(CUSTOMER_DETAILS_SCREEN)
        waitForText("Annie Peeters")
        assertEquals("Peeters", AppDriver.backend.store.member(1001)!!["lastName"])
    }
}
