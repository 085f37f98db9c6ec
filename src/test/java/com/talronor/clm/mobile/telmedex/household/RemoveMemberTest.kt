/*
 * Has the owner remove member 1002 through his options sheet and its confirmation. The test then
 * checks that the store no longer puts him in account 5001. It also checks that the household list
 * shows no text containing his last name.
 */
package com.talronor.clm.mobile.telmedex.household

import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class RemoveMemberTest : AppTest() {

    @Test
    fun theOwnerRemovesAMemberThroughTheMembersOptions() {
        val st = AppDriver.backend.store
        // the options sheet: remove from the household
        MemberOptions.confirmForBart(R.id.removeFromFamily, R.string.labels_household_button_removeFromFamily)
        // Any account other than 5001 passes.
        AppDriver.waitFor("Bart out of Anna's household at the backend") { synchronized(st) { st.member(1002)!!["accountId"] != 5001L } }
        // back on the list, which no longer holds him
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        // This is polled, because the list may still show him until it reloads.
        AppDriver.waitFor("Bart gone from the list") { AlSteps.texts().none { it.contains("Janssens") } }
    }
}
