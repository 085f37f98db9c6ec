package com.talronor.clm.mobile.telmedex.coupon

import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.COUPON_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.COUPON_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.AccountSteps.openLink
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import org.junit.Test

class CouponListTest : AppTest() {

    /**
     * The coupon link of the app's scheme (the only way to the coupon list) opens the list under the coupon;
     * back on the list, a tap on the coupon's row shows its details.
     */
    @Test
    fun theCouponFromTheListShowsItsDetails() {
        AppDriver.startLoggedIn()
        openLink("telmedex://coupons/8001")
        AppDriver.waitForScreen(COUPON_DETAILS_SCREEN)
        AppDriver.activity().onBackPressed()
        AppDriver.waitForScreen(COUPON_SCREEN)
        // the active tab's row: the coupon's validity
        AlSteps.tapText(AppDriver.activity().getString(R.string.coupon_date_prefix_valid, ""))
        AppDriver.waitForScreen(COUPON_DETAILS_SCREEN)
        AppDriver.waitFor("the coupon's details") { AppDriver.activity().findViewById<View>(R.id.couponDetailsList)?.isShown == true }
        AlSteps.waitForText("10% off car wash")
        AlSteps.waitForText("CPN0001")
        AppDriver.waitFor("the coupon's code drawn") { (AppDriver.view<ImageView>(R.id.itemOfferDetailsQrCode).drawable as? BitmapDrawable)?.bitmap != null }
    }
}
