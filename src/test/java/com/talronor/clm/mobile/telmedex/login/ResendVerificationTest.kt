/*
 * Marks seeded member 1001 as pending in the fake backend before start, then routes straight to
 * the resend-verification screen and submits the e-mail. It checks both the confirmation screen
 * and that the backend sent a mail to that address.
 */
package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobile.telmedex.CONFIRMATION_RESEND_VERIFICATION_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.RESEND_VERIFICATION_SCREEN
import org.junit.Assert.assertNotNull
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResendVerificationTest : AppTest() {

    @Test
    fun aMemberNotYetActivatedGetsTheActivationMailAgain() {
        val backend = AppDriver.backend
        // The pending status is set before start, so the app sees the member as not yet activated
        // from its first request on.
        synchronized(backend.store) { backend.store.member(1001)!!.apply { put("status", "P"); put("statusName", "Pending") } }
        // start returns the first screen shown, and a pending member lands on the plain login
        // screen.
        assertEquals(LOGIN_SCREEN, AppDriver.start())
        // Only the refresh-login screen gives this route, and no screen of the app leads there.
        AlSteps.route(TelmedexLoginContract.TelmedexLoginRoutes.TelmedexResendVerificationRoute)
        AppDriver.waitForScreen(RESEND_VERIFICATION_SCREEN)
        AppDriver.type(R.id.screen_resend_verification_email, AppDriver.EMAIL)
        AppDriver.click(R.id.screen_resend_verification_send_button)
        AppDriver.waitForScreen(CONFIRMATION_RESEND_VERIFICATION_SCREEN)
        assertNotNull("the activation mail", backend.sentTo(AppDriver.EMAIL))
    }
}
