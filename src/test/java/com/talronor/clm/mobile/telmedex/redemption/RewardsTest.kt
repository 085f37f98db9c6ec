/*
 * Browses the rewards tab, opens one reward's details and taps the header's left action. It then
 * checks that the backend member's wishlist holds that reward's code.
 */
package com.talronor.clm.mobile.telmedex.redemption

import backend.a
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CatalogSteps.member
import com.talronor.clm.mobile.telmedex.AlSteps.tapText
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.REWARD_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.REWARD_SCREEN
import com.talronor.clm.mobileapp.core.presentation.CLMImageHeader
import org.junit.Test

class RewardsTest : AppTest() {

    @Test
    fun theMemberBrowsesTheRewardsOpensOneAndPutsItOnTheWishlist() {
        AppDriver.startLoggedIn()
        // Setting selectedItemId switches the bottom navigation in code to the menu item whose id
        // is 1. The rewards screen is awaited next.
        AppDriver.view<BottomNavigationView>(R.id.telmedex_menu).selectedItemId = 1
        AppDriver.waitForScreen(REWARD_SCREEN)
        tapText("Coffee voucher")
        AppDriver.waitForScreen(REWARD_DETAILS_SCREEN)
        AppDriver.view<CLMImageHeader>(R.id.rewardDetailsHeader).leftActionImage.performClick()
        // The wishlist is polled rather than asserted once, because the header action's save
        // reaches the backend asynchronously.
        AppDriver.waitFor("the reward on the wishlist") { member().a("#wishlist").contains("RW_COFFEE") }
    }
}
