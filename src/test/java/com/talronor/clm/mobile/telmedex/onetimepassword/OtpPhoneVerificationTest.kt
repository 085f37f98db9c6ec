/*
 * Drives the forgot-password OTP flow against the test backend. The route is handed straight to
 * the router, and confirm asks for a code to be texted. The backend records the SMS, and a code
 * chosen to differ from it is typed, so the wrong-code screen must follow.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.OTP_CONFIRM_PHONE_SCREEN
import com.talronor.clm.mobile.telmedex.OTP_VERIFICATION_SCREEN
import com.talronor.clm.mobile.telmedex.OTP_VERIFICATION_WRONG_CODE_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginRoutes.TelmedexOtpPhoneNumberResetPasswordRoute
import com.talronor.clm.mobile.telmedex.AlSteps.route
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTranfer
import org.junit.Assert.assertEquals
import org.junit.Test

class OtpPhoneVerificationTest : AppTest() {

    /** Forgot password by phone: the router's route to the OTP flow; the backend texts a code, and a code other than it is refused. */
    @Test
    fun theBackendTextsACodeAndRefusesAnother() {
        // Starting logged out must land on the login screen, so the route below runs from a known
        // screen.
        assertEquals(LOGIN_SCREEN, AppDriver.start())
        // No screen of the app gives this route (the router alone takes it).
        route(TelmedexOtpPhoneNumberResetPasswordRoute(TelmedexOtpTranfer(TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD, "+32", "470000001")))
        waitForScreen(OTP_CONFIRM_PHONE_SCREEN)
        AppDriver.click(R.id.confirm_verification_button)
        waitForScreen(OTP_VERIFICATION_SCREEN)
        // The SMS arrives asynchronously, so this polls until the backend holds a code for
        // +32470000001, the prefix and number joined. The !! on the next line relies on this wait.
        AppDriver.waitFor("the SMS with the code") { AppDriver.backend.sentTo("+32470000001") != null }
        val code = AppDriver.backend.sentTo("+32470000001")!!
        // The typed code always differs from the sent one: 000000 sent gives 111111 typed, and any
        // other code gives 000000.
        AppDriver.type(R.id.insert_code_verificationCodeEditText, if (code == "000000") "111111" else "000000")
        AppDriver.click(R.id.confirm_verification_verify_button)
        waitForScreen(OTP_VERIFICATION_WRONG_CODE_SCREEN)
    }
}
