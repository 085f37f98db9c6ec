/*
 * Drives the lottery entry end to end. It goes from the More menu to the lotteries list, into one
 * lottery's details, and on to the code entry screen, where a coupon code is typed and submitted.
 * Each step waits for its screen before acting, because the next view exists only once that screen
 * is shown. The result is checked in the backend's store, and the app must then land back on the
 * details screen.
 */
package com.talronor.clm.mobile.telmedex.redemption

import backend.s
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AlSteps.tapText
import com.talronor.clm.mobile.telmedex.LOTTERIES_ENTER_CODE_SCREEN
import com.talronor.clm.mobile.telmedex.LOTTERIES_SCREEN
import com.talronor.clm.mobile.telmedex.LOTTERY_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Test

class LotteryTest : AppTest() {

    @Test
    fun theMemberEntersALotteryWithACouponCode() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_lotteries)
        AppDriver.waitForScreen(LOTTERIES_SCREEN)
        tapText("Summer draw")
        AppDriver.waitForScreen(LOTTERY_DETAILS_SCREEN)
        AppDriver.click(R.id.lotteryDetailsEnterCodeButton)
        AppDriver.waitForScreen(LOTTERIES_ENTER_CODE_SCREEN)
        AppDriver.type(R.id.lotteriesCouponCode, "CPN0001")
        AppDriver.click(R.id.lotteryEnterCodeButton)
        val store = AppDriver.backend.store
        // The registration is polled because the submit reaches the backend asynchronously. The
        // coupon's status is read only after the registration shows up.
        AppDriver.waitFor("the registration") { store.list("lotteryRegistrations").any { it.s("couponNumber") == "CPN0001" } }
        assertEquals("U", store.list("coupons").first { it.s("couponNumber") == "CPN0001" }.s("status"))
        AppDriver.waitFor("back on the lottery") { AppDriver.screen() == LOTTERY_DETAILS_SCREEN }
    }
}
