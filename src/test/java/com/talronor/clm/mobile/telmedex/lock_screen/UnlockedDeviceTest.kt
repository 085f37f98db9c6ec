/*
 * Drives the payment flow on a device with no screen lock and checks that the app sends the member
 * to the unlocked-device screen. There, change configuration fires the system security-settings
 * intent and finish returns to the payment details.
 */
package com.talronor.clm.mobile.telmedex.lock_screen

import android.provider.Settings
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.PAYMENT_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.UNLOCKED_DEVICE_SCREEN
import org.junit.Assert.assertEquals
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class UnlockedDeviceTest : AppTest() {

    /** Paying on a device without a screen lock shows the unlocked-device screen: it opens the security settings, finish goes back. */
    @Test
    fun payingWithoutAScreenLockAsksForOne() {
        Devices.continueOnPumpDetails(screenLock = false)
        AppDriver.waitForScreen(UNLOCKED_DEVICE_SCREEN)
        AppDriver.click(R.id.screen_unlocked_device_screen_q8_button_change_configuration)
        // Robolectric records started activities instead of running them, so the next started
        // intent's action shows what the button asked the system to open.
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(AppDriver.activity()).nextStartedActivity.action)
        AppDriver.click(R.id.screen_unlocked_device_screen_q8_button_finish)
        AppDriver.waitForScreen(PAYMENT_DETAILS_SCREEN)
    }
}
