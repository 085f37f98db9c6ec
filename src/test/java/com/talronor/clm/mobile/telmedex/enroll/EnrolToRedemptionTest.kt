package com.talronor.clm.mobile.telmedex.enroll

import backend.a
import backend.l
import backend.m
import backend.s
import com.talronor.clm.mobile.telmedex.AlSteps.tapText
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.click
import com.talronor.clm.mobile.telmedex.AppDriver.waitFor
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CatalogSteps.redeem
import com.talronor.clm.mobile.telmedex.HOME_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_BIOMETRIC_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.OFFER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Issue 5's flow: a new member enrols through the app (login screen, unknown e-mail, the mobile check, the
 * OTP dialog, the enrolment's pages), is logged in with the password chosen, accepts an offer and redeems a
 * reward with the points earned.
 */
class EnrolToRedemptionTest : AppTest() {

    @Test
    fun aNewMemberEnrolsLogsInAcceptsAnOfferAndRedeemsAReward() {
        val email = "ben@example.com"
        assertEquals(LOGIN_SCREEN, AppDriver.start())
        EnrolSteps.toSecondPage(email, phone = "470000099", password = "NewSecret1!")
        EnrolSteps.tap(AppDriver.view(R.id.buttonEnroll))
        waitFor("home or the biometric offer") { AppDriver.screen() == HOME_SCREEN || AppDriver.screen() == LOGIN_BIOMETRIC_SCREEN }
        if (AppDriver.screen() == LOGIN_BIOMETRIC_SCREEN) click(R.id.loginBiometricButtonSkip)
        waitForScreen(HOME_SCREEN)
        val member = AppDriver.backend.store.members.first { it.m("address").s("email") == email }
        assertEquals("A", member.s("status"))
        assertEquals("+32", member.m("address").s("mobilePrefix"))
        assertEquals(1000L, member["mainPointsBalance"])
        assertTrue("the new member is logged in", AppDriver.backend.store.tokens.any { it.memberId == member.l("id") && !it.revoked })

        // The new member accepts an offer from its home tile and redeems a reward with the welcome points.
        // Home binds its tiles again as its data comes in: tap again until the details open.
        waitFor("the offer's details") {
            tapText("Double points on car wash")
            StartApp.idleUntil(2_000) { AppDriver.screen() == OFFER_DETAILS_SCREEN }
        }
        click(R.id.offerDetailsAcceptButton)
        waitFor("the offer accepted") { member.a("#accepted").contains("OFF_WASH") }
        AppDriver.activity().onBackPressed()
        redeem("Coffee voucher")
        assertEquals(500L, member["mainPointsBalance"])
    }
}
