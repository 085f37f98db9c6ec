package com.talronor.clm.mobile.telmedex.coupon

import com.talronor.clm.mobile.telmedex.COUPON_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CouponDetailsTest : AppTest() {

    @Test
    fun theCouponLinkShowsTheCouponsDetails() {
        AppDriver.startLoggedIn()
        AlSteps.route(UriContract.UriRoutes.CouponDetailsRoute(8001))
        AppDriver.waitForScreen(COUPON_DETAILS_SCREEN)
        AlSteps.waitForText("10% off car wash")
        AlSteps.waitForText("CPN0001")
    }
}
