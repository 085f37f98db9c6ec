package com.talronor.clm.mobile.telmedex.household

import android.view.View
import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class NominateHeadTest : AppTest() {

    @Test
    fun theOwnerHandsTheHouseholdToAMemberThroughTheMembersOptions() {
        val st = AppDriver.backend.store
        // the options sheet: make him the head of the household
        MemberOptions.confirmForBart(R.id.makeAheadInvitation, R.string.labels_household_button_nominateAsHead)
        AppDriver.waitFor("Bart the owner at the backend") { synchronized(st) { st.list("accounts").first { it["id"] == 5001L }["ownerCustomerId"] == 1002L } }
        // back on the list: Bart heads it, and Anna, no longer the owner, has no options on his row
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        AppDriver.waitFor("Bart as head, without options for Anna") {
            val row = AlSteps.rowOf("Janssens")
            row != null && row.findViewById<View>(R.id.member_item_pin_image)?.isShown != true &&
                AlSteps.texts().any { it == AlSteps.string(R.string.labels_household_head) }
        }
    }
}
