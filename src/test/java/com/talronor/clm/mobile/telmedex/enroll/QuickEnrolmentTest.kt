package com.talronor.clm.mobile.telmedex.enroll

import android.view.View
import android.widget.EditText
import backend.b
import backend.m
import backend.s
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.screen
import com.talronor.clm.mobile.telmedex.AppDriver.waitFor
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.ENROLL_QUICK_SCREEN
import com.talronor.clm.mobile.telmedex.ENROLL_SCREEN
import com.talronor.clm.mobile.telmedex.HOME_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_BIOMETRIC_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.AccountSteps.openLink
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMPasswordView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class QuickEnrolmentTest : AppTest() {

    /**
     * A customer enrolled at a station opens the link the backend texted them: the quick enrolment finds them by
     * its token, and the enrolment's form comes filled with what the station took; with the code texted to their
     * number, an e-mail and a password they are enrolled in full and logged in.
     */
    @Test
    fun theTextedLinkLeadsToTheFilledFormAndOnToALoggedInMember() {
        val phone = "+32470000002"
        AppDriver.start()
        val link = AppDriver.backend.sentTo(phone)!!
        openLink(link)
        waitForScreen(ENROLL_QUICK_SCREEN)
        AlSteps.waitForText(AlSteps.string(R.string.labels_enroll_quick_button_success))
        AppDriver.click(R.id.enrollQuickButton)
        waitForScreen(ENROLL_SCREEN)

        // The code texted to the station's number, typed into its dialog.
        waitFor("the code by SMS") {
            AppDriver.backend.sentTo(phone) != link && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.newEnrollOtpDialogEditText1)?.isShown == true
        }
        val otp = ShadowDialog.getLatestDialog()
        listOf(R.id.newEnrollOtpDialogEditText1, R.id.newEnrollOtpDialogEditText2, R.id.newEnrollOtpDialogEditText3,
            R.id.newEnrollOtpDialogEditText4, R.id.newEnrollOtpDialogEditText5, R.id.newEnrollOtpDialogEditText6)
            .zip(AppDriver.backend.sentTo(phone)!!.toList()) { id, digit -> otp.findViewById<EditText>(id)!!.setText(digit.toString()) }
        otp.findViewById<View>(R.id.newEnrollOtpDialogVerifyButton)!!.performClick()
        waitFor("the code confirmed") { !otp.isShowing }

        // The form as the station filled it; the member adds an e-mail and a password.
        waitFor("the filled form") { EnrolSteps.onPage<CLMEditText>(R.id.enroll_step2_telmedex_first_name)?.editInputText?.text?.toString() == "Bart" }
        assertEquals("Janssens", EnrolSteps.onPage<CLMEditText>(R.id.enroll_step2_telmedex_last_name)!!.editInputText.text.toString())
        EnrolSteps.continueFromFirstPage {
            EnrolSteps.onPage<CLMEditText>(R.id.enroll_step4_telmedex_email)!!.editInputText.setText("bart@example.com")
            EnrolSteps.onPage<CLMPasswordView>(R.id.enroll_step5_telmedex_password)!!.passwordEditText.editInputText.setText("NewSecret1!")
        }
        assertEquals("14/05/1990", EnrolSteps.onPage<CLMEditText>(R.id.enroll_step3_telmedex_birthday)!!.editInputText.text.toString())
        EnrolSteps.tap(EnrolSteps.onPage<View>(R.id.buttonEnroll)!!)

        waitFor("home or the biometric offer") { screen() == HOME_SCREEN || screen() == LOGIN_BIOMETRIC_SCREEN }
        if (screen() == LOGIN_BIOMETRIC_SCREEN) AppDriver.click(R.id.loginBiometricButtonSkip)
        waitForScreen(HOME_SCREEN)
        val member = AppDriver.backend.store.member(1002)!!
        assertTrue(member.b("#fullyEnrolled"))
        assertEquals("bart@example.com", member.m("address").s("email"))
        assertTrue("the member is logged in", AppDriver.backend.store.tokens.any { it.memberId == 1002L && !it.revoked })
    }
}
