package com.talronor.clm.mobile.telmedex.enroll

import android.view.View
import backend.l
import backend.m
import backend.s
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.click
import com.talronor.clm.mobile.telmedex.AppDriver.waitFor
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.HOME_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_BIOMETRIC_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A new member enrols through the app (login screen, unknown e-mail, the mobile check, the OTP dialog, the
 * enrolment's pages) and is logged in at home: active at the backend, with the prefix chosen and the welcome points.
 */
class EnrolToRedemptionTest : AppTest() {

    @Test
    fun aNewMemberEnrolsAndIsLoggedIn() {
        val email = "ben@example.com"
        assertEquals(LOGIN_SCREEN, AppDriver.start())
        EnrolSteps.toSecondPage(email, phone = "470000099", password = "NewSecret1!")
        EnrolSteps.tap(EnrolSteps.onPage<View>(R.id.buttonEnroll)!!)
        waitFor("home or the biometric offer") { AppDriver.screen() == HOME_SCREEN || AppDriver.screen() == LOGIN_BIOMETRIC_SCREEN }
        if (AppDriver.screen() == LOGIN_BIOMETRIC_SCREEN) click(R.id.loginBiometricButtonSkip)
        waitForScreen(HOME_SCREEN)
        val member = AppDriver.backend.store.members.first { it.m("address").s("email") == email }
        assertEquals("A", member.s("status"))
        assertEquals("+32", member.m("address").s("mobilePrefix"))
        assertEquals(1000L, member["mainPointsBalance"])
        assertTrue("the new member is logged in", AppDriver.backend.store.tokens.any { it.memberId == member.l("id") && !it.revoked })
    }
}
