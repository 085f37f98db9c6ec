package com.talronor.clm.mobile.telmedex.home

import android.widget.TextView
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
        // the header: the member's initials and the money value of her 2500 points (0.01 EUR a point)
        AlSteps.waitForText("AP")
        AppDriver.waitFor("the money value") { AppDriver.view<TextView>(R.id.screenHomePointsValue).text.toString().startsWith("25") }
        // the offers carousel holds the backend's active offer
        AlSteps.waitForText("Double points on car wash")
    }
}
