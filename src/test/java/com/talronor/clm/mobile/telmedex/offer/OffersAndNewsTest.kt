package com.talronor.clm.mobile.telmedex.offer

import backend.a
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CatalogSteps.member
import com.talronor.clm.mobile.telmedex.CatalogSteps.tapText
import com.talronor.clm.mobile.telmedex.CatalogSteps.waitForText
import com.talronor.clm.mobile.telmedex.OFFER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.OFFER_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class OffersAndNewsTest : AppTest() {

    @Test
    fun theMemberSeesTheOffersOpensOneAndActivatesIt() {
        AppDriver.startLoggedIn()
        AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 2
        AppDriver.waitForScreen(OFFER_SCREEN)
        waitForText("Double points on car wash")
        tapText("Double points on car wash")
        AppDriver.waitForScreen(OFFER_DETAILS_SCREEN)
        AppDriver.click(R.id.offerDetailsAcceptButton)
        AppDriver.waitFor("the offer accepted by the backend") { member().a("#accepted").contains("OFF_WASH") }
        // Back on the list, the offer shows as active.
        AppDriver.activity().onBackPressed()
        AppDriver.waitForScreen(OFFER_SCREEN)
        waitForText("active")
    }
}
