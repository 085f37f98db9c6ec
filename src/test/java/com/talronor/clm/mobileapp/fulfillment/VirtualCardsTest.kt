package com.talronor.clm.mobileapp.fulfillment

import android.widget.TextView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CARD_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

/** The card button on home opens the member's virtual card: its number and its QR code. */
class VirtualCardsTest : AppTest() {

    @Test
    fun homeCardButtonShowsTheMembersCard() {
        AppDriver.startLoggedIn()
        AppDriver.click(R.id.screenHomeCard)
        AppDriver.waitForScreen(CARD_SCREEN)
        AppDriver.waitFor("the card number") {
            AppDriver.activity().findViewById<TextView>(R.id.viewCardVirtualItemCardNumber)?.text?.toString() == "8800000000001001"
        }
    }
}
