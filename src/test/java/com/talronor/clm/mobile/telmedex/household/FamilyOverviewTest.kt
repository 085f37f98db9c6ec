package com.talronor.clm.mobile.telmedex.household

import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class FamilyOverviewTest : AppTest() {

    @Test
    fun theHouseholdFromTheMoreMenuShowsItsMembersAndTheirPoints() {
        val st = AppDriver.backend.store
        // Bart joined Anna's household earlier, with 300 points
        val total = synchronized(st) {
            st.member(1002)!!.apply { put("accountId", 5001L); put("mainPointsBalance", 300L) }
            st.balance(st.member(1001)!!) + 300L
        }
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.labels_household_menu)
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        // both members, each with the points the backend holds, and the household's total on top
        AlSteps.waitForText("Anna Peeters")
        AlSteps.waitForText("Bart Janssens")
        AlSteps.waitForText("300 ")
        AlSteps.waitForText("$total ")
    }
}
