/*
 * Runs the full-enrolment OTP flow. A transfer of type ENROLLMENT_FULL carrying the new member's
 * data is routed in. The code texted to +32470000077 is read from the test backend and typed.
 * After the success screen, its done button must move the app to some other screen within 10
 * seconds.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword

import com.talronor.clm.mobile.telmedex.AlSteps.route
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.OTP_CONFIRM_PHONE_SCREEN
import com.talronor.clm.mobile.telmedex.OTP_VERIFICATION_SCREEN
import com.talronor.clm.mobile.telmedex.OTP_VERIFICATION_SUCCESS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginRoutes.TelmedexOtpPhoneNumberResetPasswordRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpFullEnrollmentData
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTranfer
import org.junit.Assert.assertEquals
import org.junit.Test

class OtpSuccessDoneTest : AppTest() {

    /** Enrolment by phone through the OTP screens: the texted code typed in, then done on the success screen leaves it. */
    @Test
    fun theDoneButtonLeavesTheSuccessScreen() {
        assertEquals(LOGIN_SCREEN, AppDriver.start())
        // The data's prefixCode and phoneNumber match the transfer's own +32 and 470000077, and
        // the backend's SMS is looked up under the joined +32470000077.
        val data = TelmedexOtpFullEnrollmentData(firstName = "Ben", lastName = "Baker", email = "ben@example.com",
            prefixCode = "+32", phoneNumber = "470000077", password = "NewSecret1!", isTermsAndConditionsAccepted = true)
        // No screen of the app gives this route (the router alone takes it).
        route(TelmedexOtpPhoneNumberResetPasswordRoute(TelmedexOtpTranfer(TelmedexOneTimePasswordType.ENROLLMENT_FULL, "+32", "470000077", data)))
        waitForScreen(OTP_CONFIRM_PHONE_SCREEN)
        AppDriver.click(R.id.confirm_verification_button)
        waitForScreen(OTP_VERIFICATION_SCREEN)
        AppDriver.waitFor("the SMS with the code") { AppDriver.backend.sentTo("+32470000077") != null }
        // Here the very code the backend sent is typed, unlike OtpPhoneVerificationTest, which
        // types a different one; the success screen below waits on this.
        AppDriver.type(R.id.insert_code_verificationCodeEditText, AppDriver.backend.sentTo("+32470000077")!!)
        AppDriver.click(R.id.confirm_verification_verify_button)
        waitForScreen(OTP_VERIFICATION_SUCCESS_SCREEN)
        AppDriver.click(R.id.successfully_verified_button)
        // Any screen other than the success screen ends this wait, so it does not pin where done
        // leads; the limit is raised to 10,000 ms.
        AppDriver.waitFor("the success screen left", timeoutMs = 10_000) { AppDriver.screen() != OTP_VERIFICATION_SUCCESS_SCREEN }
    }
}
