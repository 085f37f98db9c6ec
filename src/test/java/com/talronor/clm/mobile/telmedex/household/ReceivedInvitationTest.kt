/*
 * Follows a received invitation to its acceptance. The store gets a sent invitation, id 9101, from
 * member 1002 to the logged-in member 1001. The invitations tab lists it, its row opens the
 * details screen, and accept is pressed. Success is judged only at the backend, by member 1001's
 * account becoming 5002.
 */
package com.talronor.clm.mobile.telmedex.household

import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobile.telmedex.FAMILY_RECEIVED_INVITATION_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReceivedInvitationTest : AppTest() {

    @Test
    fun theMemberOpensAReceivedInvitationAndAcceptsIt() {
        val st = AppDriver.backend.store
        synchronized(st) {
            st.list("invitations").add(mutableMapOf("id" to 9101L, "customerId" to 1002L, "targetCustomerId" to 1001L,
                "targetEmail" to AppDriver.EMAIL, "firstName" to "Anna", "lastName" to "Peeters", "inviterFirstName" to "Bart",
                "inviterLastName" to "Janssens", "relationshipType" to "PARTNER", "relationshipTypeName" to "Partner", "status" to "S",
                "statusName" to "Sent", "expirationDate" to "2099-01-01T00:00:00", "auditCD" to "2024-03-01T00:00:00"))
        }
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.labels_household_menu)
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        // the invitations tab lists it under the inviter's name and the relationship; its row opens it
        AlSteps.tapText(AlSteps.string(R.string.labels_household_invitations))
        // Waiting for the relationship name ensures the tab's list is filled before the inviter's
        // name is tapped.
        AlSteps.waitForText("Partner")
        AlSteps.tapText("Bart Janssens")
        AppDriver.waitForScreen(FAMILY_RECEIVED_INVITATION_DETAILS_SCREEN)
        AppDriver.click(R.id.acceptButton)
        // Account 5002 is the inviter's household, as in the leave test's seed. The test ends here
        // without checking any screen.
        AppDriver.waitFor("Anna in Bart's household at the backend") { synchronized(st) { st.member(1001)!!["accountId"] == 5002L } }
    }
}
