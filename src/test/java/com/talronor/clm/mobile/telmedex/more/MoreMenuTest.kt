package com.talronor.clm.mobile.telmedex.more

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.view
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.MORE_MENU_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TRANSACTIONS_SCREEN
import com.talronor.clm.mobile.telmedex.member.AccountSteps
import com.talronor.clm.mobile.telmedex.member.AccountSteps.string
import com.talronor.clm.mobile.telmedex.member.AccountSteps.waitForText
import org.junit.Test

class MoreMenuTest : AppTest() {

    /** More: the member's header (name, points) and the menu list; its rows open their screens. */
    @Test
    fun moreShowsTheMemberAndItsRowsOpenTheirScreens() {
        AppDriver.startLoggedIn()
        view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 4
        waitForScreen(MORE_MENU_SCREEN)
        waitForText("Anna Peeters")
        AccountSteps.tapMoreRowUntil(string(R.string.menu_transactions), TRANSACTIONS_SCREEN)
        AppDriver.activity().onBackPressed()
        waitForScreen(MORE_MENU_SCREEN)
        AccountSteps.tapMoreRowUntil(string(R.string.menu_account), CUSTOMER_DETAILS_SCREEN)
    }
}
