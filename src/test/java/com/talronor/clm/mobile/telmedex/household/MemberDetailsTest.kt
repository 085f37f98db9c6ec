package com.talronor.clm.mobile.telmedex.household

import com.talronor.clm.mobile.telmedex.FAMILY_LIST_SCREEN
import com.talronor.clm.mobile.telmedex.FAMILY_MEMBER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.FAMILY_REMOVE_MEMBER_SCREEN
import android.view.View
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MemberDetailsTest : AppTest() {

    @Test
    fun theOwnerOpensAMembersDetailsAndRemovesHimFromTheHousehold() {
        val st = AppDriver.backend.store
        synchronized(st) { st.member(1002)!!["accountId"] = 5001L }
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.labels_household_menu)
        AppDriver.waitForScreen(FAMILY_LIST_SCREEN)
        AlSteps.tapText("Janssens")
        AppDriver.waitForScreen(FAMILY_MEMBER_DETAILS_SCREEN)
        AlSteps.waitForText("Janssens")
        // the last row, "remove from the household", further down the list
        AppDriver.view<CLMListView>(R.id.memberDetailsList).getRecyclerView().let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        AppDriver.waitFor("the remove row") { AppDriver.activity().findViewById<View>(R.id.leaveLabel)?.isShown == true }
        AlSteps.tap(AppDriver.view(R.id.leaveLabel))
        AppDriver.waitForScreen(FAMILY_REMOVE_MEMBER_SCREEN)
        AppDriver.click(R.id.householdDeleteButton)
        AppDriver.waitFor("Bart out of Anna's household at the backend") { synchronized(st) { st.member(1002)!!["accountId"] != 5001L } }
    }
}
