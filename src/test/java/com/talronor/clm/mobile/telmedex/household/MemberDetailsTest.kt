/*
 * Checks the owner's view of another member's details. The store puts member 1002 into account
 * 5001 with 300 points. It also adds a copy of transaction 9002 under id 9101, owned by 1002 and
 * typed "Car wash". The test goes from More to the household list, opens his details, and checks
 * his name, role, points and card. It then opens his transactions through the details list's row
 * at index 2.
 */
package com.talronor.clm.mobile.telmedex.household

import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobile.telmedex.FAMILY_MEMBER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.TRANSACTIONS_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import backend.l
import org.junit.Assert.assertTrue
import org.junit.Test

class MemberDetailsTest : AppTest() {

    @Test
    fun theOwnerOpensAMembersDetailsAndFromThemHisTransactions() {
        val st = AppDriver.backend.store
        synchronized(st) {
            st.member(1002)!!.apply { put("accountId", 5001L); put("mainPointsBalance", 300L) }
            // Bart's own transaction, beside Anna's
            st.list("transactions").add(st.list("transactions").first { it.l("transactionId") == 9002L }
                .toMutableMap().apply { put("transactionId", 9101L); put("customerId", 1002L); put("typeName", "Car wash") })
        }
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.labels_household_menu)
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        AlSteps.tapText("Janssens")
        AppDriver.waitForScreen(FAMILY_MEMBER_DETAILS_SCREEN)
        // his name, his role in the household, his points and his card
        AlSteps.waitForText("Bart Janssens")
        // The role label is read from resources, so the check matches the app's current string.
        AlSteps.waitForText(AlSteps.string(R.string.labels_household_member))
        // This is the 300 points seeded for member 1002 above.
        AlSteps.waitForText("300")
        AlSteps.waitForText("8800000000001002")
        // for the owner, the row after the card opens the member's transactions: his, not hers
        AlSteps.tap(AlSteps.row(R.id.memberDetailsList, 2))
        AppDriver.waitForScreen(TRANSACTIONS_SCREEN)
        // This is the type name of the copied transaction. It shows only if the list is member
        // 1002's.
        AlSteps.waitForText("Car wash")
        // No shown text may contain "Purchase". The failure message prints every shown text so a
        // mismatch can be read.
        assertTrue(AlSteps.texts().toString(), AlSteps.texts().none { it.contains("Purchase") })
    }
}
