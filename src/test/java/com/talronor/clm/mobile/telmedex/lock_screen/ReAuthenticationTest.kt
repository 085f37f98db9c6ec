package com.talronor.clm.mobile.telmedex.lock_screen

import android.app.Activity
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.CHECKING_TRANSACTION_STATUS_SCREEN
import com.talronor.clm.mobile.telmedex.PAYMENT_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.PENDING_TRANSACTION_STATUS_SCREEN
import com.talronor.clm.mobile.telmedex.payment.Payments
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ReAuthenticationTest : AppTest() {

    /** With a screen lock, continue asks for the device credential; cancelling it authorises nothing, confirming it authorises the fuelling. */
    @Test
    fun theDeviceCredentialGuardsThePaymentAuthorisation() {
        Devices.continueOnPumpDetails(screenLock = true)
        val shadow = shadowOf(AppDriver.activity())
        val asked = shadow.nextStartedActivityForResult
        assertEquals(1347, asked.requestCode)
        shadow.receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        StartApp.idleUntil(1_000) { false }
        assertEquals(PAYMENT_DETAILS_SCREEN, AppDriver.screen())
        assertTrue(Payments.fuellings().isEmpty())

        Payments.tapContinue()
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // The check of the fuelling goes on to its status (pending while unpaid) as soon as the backend answers.
        AppDriver.waitFor("the fuelling's check") { AppDriver.screen() in setOf(CHECKING_TRANSACTION_STATUS_SCREEN, PENDING_TRANSACTION_STATUS_SCREEN) }
        assertEquals(listOf("PENDING" to 2L), Payments.fuellings().map { it["status"] to it["pumpNumber"] })
    }
}
