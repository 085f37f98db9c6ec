/*
 * Runs a member leaving a household from start to end. The store is seeded so that the logged-in
 * member 1001 belongs to account 5002. The test opens the household list from More, goes to her
 * own details, then to the leave confirmation, and presses its button. It then waits until the
 * backend has moved her to some other account and the confirmation screen has closed.
 */
package com.talronor.clm.mobile.telmedex.household

import android.view.View
import com.talronor.clm.mobile.telmedex.FAMILY_LEAVE_MEMBER_SCREEN
import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobile.telmedex.FAMILY_MEMBER_DETAILS_SCREEN
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class LeaveHouseholdTest : AppTest() {

    @Test
    fun aMemberLeavesTheHouseholdFromHerOwnDetails() {
        // Each read and write of the store below is done while holding the store's lock.
        val st = AppDriver.backend.store
        // Anna joined Bart's household earlier
        synchronized(st) { st.member(1001)!!["accountId"] = 5002L }
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.labels_household_menu)
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        // The row that holds this last name opens that member's details. For the logged-in member,
        // those details hold the leave row.
        AlSteps.tapText("Peeters")
        AppDriver.waitForScreen(FAMILY_MEMBER_DETAILS_SCREEN)
        // her own details end with the leave row, once the list has loaded
        AppDriver.waitFor("the leave row") { AppDriver.activity().findViewById<View>(R.id.leaveLabel)?.isShown == true }
        AlSteps.tap(AppDriver.view(R.id.leaveLabel))
        AppDriver.waitForScreen(FAMILY_LEAVE_MEMBER_SCREEN)
        // This waits on the button's text, not only on the screen, so the click happens only once
        // the confirmation reads as a leave. The text is compared with the string resource, so the
        // check follows the app's strings.
        AppDriver.waitFor("the leave confirmation") {
            AppDriver.activity().findViewById<CLMButton>(R.id.householdDeleteButton)?.text?.toString() == AlSteps.string(R.string.labels_household_leave_family)
        }
        AppDriver.click(R.id.householdDeleteButton)
        // Any account other than 5002 passes. The test does not fix which account the backend
        // gives her next.
        AppDriver.waitFor("Anna in a household of her own at the backend") { synchronized(st) { st.member(1001)!!["accountId"] != 5002L } }
        // This checks only that the confirmation screen is gone, not which screen follows it.
        AppDriver.waitFor("the leave confirmation closed") { AppDriver.screen() != FAMILY_LEAVE_MEMBER_SCREEN }
    }
}
