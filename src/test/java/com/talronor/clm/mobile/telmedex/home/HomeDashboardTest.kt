package com.talronor.clm.mobile.telmedex.home

import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeDashboardTest : AppTest() {

    @Test
    fun homeShowsTheMembersHeaderAndTheBackendsOffersInItsCarousels() {
        AppDriver.startLoggedIn()
        // the header: the member's initials (Anna Peeters)
        AlSteps.waitForText("AP")
        // the carousels: the backend's active offer and its news
        AlSteps.waitForText("Double points on car wash")
        AlSteps.waitForText("Our shops now open on Sunday")
    }
}
