package com.talronor.clm.mobile.telmedex.redemption

import android.widget.EditText
import backend.l
import backend.s
import com.talronor.clm.mobile.telmedex.AUCTION_BID_SCREEN
import com.talronor.clm.mobile.telmedex.AUCTION_CONFIRMATION_SCREEN
import com.talronor.clm.mobile.telmedex.AUCTION_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CatalogSteps.member
import com.talronor.clm.mobile.telmedex.CatalogSteps.tapText
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.AUCTIONS_SCREEN
import com.talronor.clm.mobile.telmedex.CatalogSteps.navigate
import org.junit.Assert.assertEquals
import org.junit.Test

class AuctionTest : AppTest() {

    @Test
    fun theMemberBidsOnAnAuction() {
        AppDriver.startLoggedIn()
        val before = member().l("mainPointsBalance")
        navigate(AUCTIONS_SCREEN) // no menu entry leads to the auctions list
        tapText("E-bike")
        AppDriver.waitForScreen(AUCTION_DETAILS_SCREEN)
        AppDriver.click(R.id.bid)
        AppDriver.waitForScreen(AUCTION_BID_SCREEN)
        AppDriver.view<EditText>(R.id.auctionBidPrice).setText("1000")
        AppDriver.click(R.id.auctionBidDone)
        AppDriver.waitForScreen(AUCTION_CONFIRMATION_SCREEN)
        AppDriver.click(R.id.auctionConfirmationConfirm)
        val auction = AppDriver.backend.store.list("auctions").first { it.s("code") == "AUC_BIKE" }
        AppDriver.waitFor("the bid") { auction.l("currentMaxBid") == 1000L }
        assertEquals(before - 1000, member().l("mainPointsBalance"))
    }
}
