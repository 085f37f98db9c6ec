/*
 * Seeds a sent invitation from member 1002 to the logged-in member 1001. The test opens it from
 * the household list's invitations tab and recreates the activity while its options sheet shows.
 * It fails if any dialog that is still showing afterwards holds the accept option. This is the
 * same check the member options rotation test makes for the remove option.
 */
package com.talronor.clm.mobile.telmedex.household

import android.view.View
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The device turns while a received invitation's options sheet is open: no sheet is left whose accept goes nowhere. */
class ReceivedInvitationRotationTest : AppTest() {

    @Test
    fun theOptionsSheetIsNotLeftWithoutItsListenerWhenTheDeviceTurns() {
        val st = AppDriver.backend.store
        synchronized(st) {
            // Status "S" is the same value the invite test expects for a freshly sent invitation.
            // The expiration lies far ahead. The target's e-mail is the logged-in driver's, so the
            // invitation belongs to the member who is logged in.
            st.list("invitations").add(mutableMapOf("id" to 9101L, "customerId" to 1002L, "targetCustomerId" to 1001L,
                "targetEmail" to AppDriver.EMAIL, "firstName" to "Anna", "lastName" to "Peeters", "inviterFirstName" to "Bart",
                "inviterLastName" to "Janssens", "relationshipType" to "PARTNER", "relationshipTypeName" to "Partner", "status" to "S",
                "statusName" to "Sent", "expirationDate" to "2099-01-01T00:00:00", "auditCD" to "2024-03-01T00:00:00"))
        }
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.labels_household_menu)
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        AlSteps.tapText(AlSteps.string(R.string.labels_household_invitations))
        // Waiting for the inviter's name ensures the tab's list has loaded before its options
        // button is clicked.
        AlSteps.waitForText("Bart Janssens")
        // With a single received invitation seeded, this id leads to that invitation's options
        // button.
        AppDriver.click(R.id.received_member_item_optionsMenu)
        AppDriver.waitFor("the invitation's options") {
            // The latest dialog must be showing with a shown accept option, so the recreate below
            // starts with the sheet open.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.acceptInvitation)?.isShown == true
        }

        AppDriver.activity().recreate()
        // The condition never holds, so the full 3,000 ms of idling pass before the check.
        StartApp.idleUntil(3_000) { false }
        // The check covers every shown dialog, not only the latest one. Any old sheet that is
        // still showing with accept in it fails the test.
        assertFalse("an options sheet left without its listener",
            ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.acceptInvitation) != null })
    }
}
