/*
 * Starts the app and checks that login is the first screen after the splash. It then logs in the
 * seeded member and selects each bottom-menu tab in turn, waiting for its screen.
 */
package com.talronor.clm.mobile.telmedex

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AppDriver.view
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginToHomeTest : AppTest() {

    @Test
    fun startShowsLoginThenTheMemberReachesHomeAndEachBottomMenuTab() {
        assertEquals(LOGIN_SCREEN, AppDriver.start())
        AppDriver.logIn()
        val menu = view<BottomNavigationView>(R.id.telmedex_menu)
        assertTrue(menu.isShown)
        listOf(REWARD_SCREEN, OFFER_SCREEN, LOCATION_SCREEN, MORE_MENU_SCREEN, HOME_SCREEN).forEachIndexed { i, tab ->
            menu.selectedItemId = (i + 1) % 5
            waitForScreen(tab)
        }
    }
}
