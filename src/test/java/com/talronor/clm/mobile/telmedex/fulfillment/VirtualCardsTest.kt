package com.talronor.clm.mobile.telmedex.fulfillment

import com.talronor.clm.mobile.telmedex.CARD_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VirtualCardsTest : AppTest() {

    @Test
    fun theCardOnHomeOpensTheMembersVirtualCard() {
        AppDriver.startLoggedIn()
        AppDriver.click(R.id.screenHomeCard)
        AppDriver.waitForScreen(CARD_SCREEN)
        AlSteps.waitForText("8800000000001001")
    }
}
