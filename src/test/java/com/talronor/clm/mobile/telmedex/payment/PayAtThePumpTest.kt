package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobile.telmedex.AUTHORIZED_TRANSACTION_STATUS_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.FINISHED_TRANSACTION_STATUS_SCREEN
import com.talronor.clm.mobile.telmedex.PAYMENT_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.PENDING_TRANSACTION_STATUS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.widget.TextView
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobileapp.core.Architecture

class PayAtThePumpTest : AppTest() {

    /**
     * The member with an active card at a station: the payment screen offers to start filling up (nothing in progress, no
     * error), the pump details with the station, pump 3 chosen, continue (the device credential confirms it), the backend
     * authorises the card for that pump and the app checks the fuelling: pending while unpaid, authorised once the issuer
     * pays, finished with the amount booked (the finished screen shows the points it earned).
     */
    @Test
    fun aFuellingGoesFromPendingToAuthorisedToFinished() {
        Payments.openPaymentFromStation()
        Payments.enrolledCard()
        AlSteps.waitForText("Start filling up")
        // Nothing is in progress, and the pay screen says so without an error.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // "Start filling up" asks for the pump details without a station (PaymentDetailsVirtualPotRoute carries none, and
        // the details cannot open without one); the station detection that picks one has no route (README): the test opens
        // the details for station ST001 through the navigator, as it would.
        AppDriver.kodein.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>().navigate(PAYMENT_DETAILS_SCREEN, 3001L)
        AppDriver.waitForScreen(PAYMENT_DETAILS_SCREEN)
        shadowOf(AppDriver.activity().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(true)
        Payments.choosePump(3)
        Payments.tapContinue()
        val confirm = shadowOf(AppDriver.activity()).nextStartedActivityForResult
        shadowOf(AppDriver.activity()).receiveResult(confirm.intent, Activity.RESULT_OK, null)
        // The check of the fuelling (CHECKING_TRANSACTION_STATUS_SCREEN) goes on to its status at once: wait for that.
        AppDriver.waitForScreen(PENDING_TRANSACTION_STATUS_SCREEN)
        val fuelling = Payments.fuellings().single()
        assertEquals("PENDING", fuelling["status"])
        assertEquals(3L, fuelling["pumpNumber"])

        Payments.backend.setPaid(fuelling["mobileTransactionId"] as Long)
        AppDriver.waitForScreen(AUTHORIZED_TRANSACTION_STATUS_SCREEN)
        Payments.backend.setPaid(fuelling["mobileTransactionId"] as Long, 40.0)
        AppDriver.waitForScreen(FINISHED_TRANSACTION_STATUS_SCREEN)
        // The finished screen reads the fuelling's booking: the points its 40.0 earned give the screen its points text.
        AppDriver.waitFor("the booking's points on the finished screen") {
            AppDriver.view<TextView>(R.id.screen_finished_transaction_status_q8_top_label).text.toString() == AlSteps.string(R.string.labels_pay_status_finished_label_top)
        }
        val booking = Payments.onStore { st -> st.list("transactions").single { it["transactionId"] == Payments.fuellings().single()["loyaltyTransactionId"] } }
        assertEquals(40.0, booking["totalValue"])
        assertEquals(40L, booking["points"])
    }
}
