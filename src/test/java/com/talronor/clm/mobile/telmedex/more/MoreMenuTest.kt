package com.talronor.clm.mobile.telmedex.more

import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AlSteps.string
import com.talronor.clm.mobile.telmedex.AlSteps.waitForText
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.view
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.MORE_MENU_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class MoreMenuTest : AppTest() {

    /** More: the member's header (name) and, on the message board's row, the backend's count of unread messages. */
    @Test
    fun moreShowsTheMemberAndTheUnreadMessages() {
        AppDriver.startLoggedIn()
        view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 4
        waitForScreen(MORE_MENU_SCREEN)
        waitForText("Anna Peeters")
        // The seeded member has one unread message (status S): its count shows on the message board row.
        AppDriver.waitFor("the unread-messages counter") {
            AlSteps.rowOf(string(R.string.menu_message_board))?.findViewById<TextView>(R.id.moreMenuItemAmountText)?.let { it.isShown && it.text.toString() == "1" } == true
        }
    }
}
