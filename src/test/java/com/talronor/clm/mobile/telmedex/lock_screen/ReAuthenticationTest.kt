package com.talronor.clm.mobile.telmedex.lock_screen

import android.app.Activity
import android.view.WindowManager
import android.widget.ProgressBar
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.PAYMENT_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.Payments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ReAuthenticationTest : AppTest() {

    /** With a screen lock, continue asks for the device credential; cancelling it authorises nothing and gives the pump details back to the member. */
    @Test
    fun theDeviceCredentialGuardsThePaymentAuthorisation() {
        Devices.continueOnPumpDetails(screenLock = true)
        val shadow = shadowOf(AppDriver.activity())
        val asked = shadow.nextStartedActivityForResult
        assertEquals(1347, asked.requestCode)
        // While the credential is asked, the details show their progress and take no touch.
        val progress = AppDriver.view<ProgressBar>(R.id.screen_payment_details_q8_progress_bar)
        assertTrue(progress.isShown)
        shadow.receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        AppDriver.waitFor("the details back after the cancel") {
            !progress.isShown && AppDriver.activity().window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0
        }
        assertEquals(PAYMENT_DETAILS_SCREEN, AppDriver.screen())
        assertTrue(Payments.fuellings().isEmpty())
    }
}
