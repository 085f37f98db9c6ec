/*
 * Logs in and opens the auctions list through the navigate helper. It opens the E-bike auction,
 * bids 1000 points and confirms. The backend must then show the AUC_BIKE auction's currentMaxBid
 * at 1000 and the member's mainPointsBalance lower by exactly 1000. Last, the success dialog's
 * title must match the app's string, and its OK must lead to the rewards screen.
 */
package com.talronor.clm.mobile.telmedex.redemption

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.l
import backend.s
import com.talronor.clm.mobile.telmedex.AUCTION_BID_SCREEN
import com.talronor.clm.mobile.telmedex.AUCTION_CONFIRMATION_SCREEN
import com.talronor.clm.mobile.telmedex.AUCTION_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CatalogSteps.member
import com.talronor.clm.mobile.telmedex.AlSteps.tapText
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.AUCTIONS_SCREEN
import com.talronor.clm.mobile.telmedex.CatalogSteps.navigate
import com.talronor.clm.mobile.telmedex.CatalogSteps.screenView
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionDetailsScreen
import com.talronor.clm.mobile.telmedex.REWARD_SCREEN
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class AuctionTest : AppTest() {

    @Test
    fun theMemberBidsOnAnAuction() {
        AppDriver.startLoggedIn()
        // The balance is read before the bid so the assertion below can check a drop of exactly
        // the bid, for example 5000 before and 4000 after.
        val before = member().l("mainPointsBalance")
        navigate(AUCTIONS_SCREEN) // no screen of the app leads to the auctions list
        tapText("E-bike")
        AppDriver.waitForScreen(AUCTION_DETAILS_SCREEN)
        // Bid takes once the auction has loaded (its render binds the button).
        val details = screenView(AuctionDetailsScreen::class.java)
        // Clicking bid before the title reads E-bike could hit a button not yet bound, so the test
        // waits for the loaded details first.
        AppDriver.waitFor("the auction's details") { details.findViewById<TextView>(R.id.title).text.toString() == "E-bike" }
        AppDriver.click(R.id.bid)
        AppDriver.waitForScreen(AUCTION_BID_SCREEN)
        AppDriver.view<EditText>(R.id.auctionBidPrice).setText("1000")
        AppDriver.click(R.id.auctionBidDone)
        AppDriver.waitForScreen(AUCTION_CONFIRMATION_SCREEN)
        AppDriver.click(R.id.auctionConfirmationConfirm)
        val auction = AppDriver.backend.store.list("auctions").first { it.s("code") == "AUC_BIKE" }
        // The balance check below runs only after this wait sees 1000 as the auction's
        // currentMaxBid on the backend.
        AppDriver.waitFor("the bid") { auction.l("currentMaxBid") == 1000L }
        assertEquals(before - 1000, member().l("mainPointsBalance"))
        // The app tells the bid placed; its OK leads on to the rewards.
        val ok = { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_confirm_button)?.takeIf { it.isShown } }
        // ok() yields the latest dialog's confirm button only while it is shown, so this waits for
        // the dialog on screen, not just created.
        AppDriver.waitFor("the bid's confirmation") { ok() != null }
        assertEquals(AppDriver.activity().getString(R.string.labels_cma_auction_confirmation_success_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_title).text.toString())
        // The !! relies on the wait above having seen the button.
        ok()!!.performClick()
        AppDriver.waitForScreen(REWARD_SCREEN)
    }
}
