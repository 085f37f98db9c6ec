package com.talronor.clm.mobile.telmedex.enroll

import android.view.View
import android.view.ViewGroup
import backend.a
import backend.m
import com.talronor.clm.mobile.telmedex.CatalogSteps.redeem
import com.talronor.clm.mobile.telmedex.OFFER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.TelmedexScreen
import backend.s
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.click
import com.talronor.clm.mobile.telmedex.AppDriver.type
import com.talronor.clm.mobile.telmedex.AppDriver.waitFor
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.ENROLL_SCREEN
import com.talronor.clm.mobile.telmedex.HOME_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_BIOMETRIC_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_VERIFY_MOBILE_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.enroll.presentation.TelmedexEnrollPresenter
import com.talronor.clm.mobile.telmedex.enroll.presentation.TelmedexEnrollScreen
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.login.presentation.ENROLL_ROUTE
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Issue 5's flow: a new member enrols through the app (login screen, unknown e-mail, verify mobile, the
 * enrolment screen with its OTP), is logged in with the password chosen, accepts an offer and redeems a
 * reward with the points earned.
 */
class EnrolToRedemptionTest : AppTest() {

    private fun <T> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun aNewMemberEnrolsLogsInAcceptsAnOfferAndRedeemsAReward() {
        val email = "ben@example.com"
        val password = "NewSecret1!"
        val phone = "470000099"
        assertEquals(LOGIN_SCREEN, AppDriver.start())

        // The login screen: an unknown e-mail leads to the mobile check, an unknown mobile to enrolment.
        click(R.id.loginEmailTabButton)
        waitFor("the mobile check") {
            type(R.id.loginEmailEditText, email)
            click(R.id.loginButtonContinue)
            StartApp.idleUntil(2_000) { AppDriver.screen() == LOGIN_VERIFY_MOBILE_SCREEN }
        }
        // An unknown mobile: the route the mobile check takes then (its prefix list offers no choice here).
        AppDriver.kodein.instance<Architecture.Router>().nextScreen(
            ENROLL_ROUTE(TelmedexLoginContract.TelmedexLoginData.serializeLoginData(TelmedexLoginContract.TelmedexLoginData(username = "+32||$phone"))))
        waitForScreen(ENROLL_SCREEN)

        // The enrolment screen, through its presenter as its pages and OTP dialogs call it.
        val presenter = find(AppDriver.activity().window.decorView, TelmedexEnrollScreen::class.java)!!.presenter as TelmedexEnrollPresenter
        waitFor("the terms and conditions") { presenter.state.tacVersion != null }
        presenter.onSendAgainClicked()
        val sentTo = { AppDriver.backend.store.outbox.entries.firstOrNull { it.key.endsWith(phone) }?.value }
        waitFor("the OTP by SMS") { sentTo() != null }
        presenter.onNewVerifyClicked(sentTo())
        waitFor("the OTP confirmed") { !presenter.state.otpConfirmationToken.isNullOrBlank() }
        presenter.enroll(listOf(
            EnrollRecordData("enroll_step2_telmedex_first_name", value = "Ben"),
            EnrollRecordData("enroll_step2_telmedex_last_name", value = "Baker"),
            EnrollRecordData("enroll_step4_telmedex_email", value = email),
            EnrollRecordData("enroll_step4_telmedex_country", value = "BE"),
            EnrollRecordData("enroll_step5_telmedex_password", value = password),
            EnrollRecordData("enroll_step6_telmedex_tac", value = "T")))
        waitFor("home or the biometric offer") { AppDriver.screen() == HOME_SCREEN || AppDriver.screen() == LOGIN_BIOMETRIC_SCREEN }
        if (AppDriver.screen() == LOGIN_BIOMETRIC_SCREEN) click(R.id.loginBiometricButtonSkip)
        waitForScreen(HOME_SCREEN)
        val member = AppDriver.backend.store.members.first { it.m("address").s("email") == email }
        assertEquals("A", member.s("status"))
        assertEquals(1000L, member["mainPointsBalance"])

        // The new member accepts an offer and redeems a reward with the welcome points.
        // (The offers tab lists only the news for this member: the offer opens as its home tile opens it.)
        AppDriver.kodein.instance<Architecture.Navigator<TelmedexScreen>>().navigate(OFFER_DETAILS_SCREEN, "OFF_WASH")
        waitForScreen(OFFER_DETAILS_SCREEN)
        click(R.id.offerDetailsAcceptButton)
        waitFor("the offer accepted") { member.a("#accepted").contains("OFF_WASH") }
        AppDriver.activity().onBackPressed()
        redeem("Coffee voucher")
        assertEquals(500L, member["mainPointsBalance"])
    }
}
