package com.talronor.clm.mobile.telmedex.payment

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobile.telmedex.ABORTED_TRANSACTION_STATUS_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.PAYMENT_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.PENDING_TRANSACTION_STATUS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.telmedex.StartApp
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PendingFuellingCancelTest : AppTest() {

    /**
     * A fuelling pending as in PayAtThePumpTest, cancelled on its pending screen: the backend aborts it and the app
     * shows the aborted screen at once. The status poll's 2-second wait is held still, so the screen comes from the
     * cancel and not from the next poll.
     */
    @Test
    fun aCancelledPendingFuellingShowsAborted() {
        Payments.openPaymentFromStation()
        Payments.enrolledCard()
        AlSteps.waitForText("Start filling up")
        AppDriver.kodein.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>().navigate(PAYMENT_DETAILS_SCREEN, 3001L)
        AppDriver.waitForScreen(PAYMENT_DETAILS_SCREEN)
        shadowOf(AppDriver.activity().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(true)
        Payments.choosePump(3)
        Payments.tapContinue()
        val confirm = shadowOf(AppDriver.activity()).nextStartedActivityForResult
        shadowOf(AppDriver.activity()).receiveResult(confirm.intent, Activity.RESULT_OK, null)
        AppDriver.waitForScreen(PENDING_TRANSACTION_STATUS_SCREEN)

        // Polls already waiting finish their wait; the next ones wait on a clock that does not move.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        StartApp.idleUntil(3_000) { false }
        AppDriver.click(R.id.screen_pending_transaction_status_q8_button_cancel)
        AppDriver.waitFor("the aborted screen", 10_000) { AppDriver.screen() == ABORTED_TRANSACTION_STATUS_SCREEN }
        assertEquals("ABORTED", Payments.fuellings().single()["status"])
    }
}
