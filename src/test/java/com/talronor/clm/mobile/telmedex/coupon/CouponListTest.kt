package com.talronor.clm.mobile.telmedex.coupon

import com.talronor.clm.mobile.telmedex.COUPON_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.COUPON_SCREEN
import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CouponListTest : AppTest() {

    @Test
    fun theCouponListShowsTheMembersActiveCouponAndOpensIt() {
        AppDriver.startLoggedIn()
        // the coupon link opens the list, then the coupon: back from it is the list
        AlSteps.route(UriContract.UriRoutes.CouponDetailsRoute(8001))
        AppDriver.waitForScreen(COUPON_DETAILS_SCREEN)
        AppDriver.kodein.instance<Architecture.Router>().previousScreen()
        AppDriver.waitForScreen(COUPON_SCREEN)
        // the active tab's row: the coupon's validity
        AlSteps.tapText(AppDriver.activity().getString(R.string.coupon_date_prefix_valid, ""))
        AppDriver.waitForScreen(COUPON_DETAILS_SCREEN)
        AlSteps.waitForText("10% off car wash")
    }
}
