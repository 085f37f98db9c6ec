package com.talronor.clm.mobile.telmedex.lock_screen

import android.app.KeyguardManager
import android.content.Context
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.PAYMENT_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.location.Places
import com.talronor.clm.mobile.telmedex.payment.Payments
import com.talronor.clm.mobileapp.core.Architecture
import org.robolectric.Shadows.shadowOf

/** The member with an active card on the pump details of station ST001, choosing pump 2 and pressing continue, on a device with or without a screen lock. */
object Devices {
    fun continueOnPumpDetails(screenLock: Boolean) {
        Places.openLocations()
        Payments.enrolledCard()
        // Station detection, which picks the station for these details, has no route (README): the navigator opens them.
        AppDriver.kodein.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>().navigate(PAYMENT_DETAILS_SCREEN, 3001L)
        AppDriver.waitForScreen(PAYMENT_DETAILS_SCREEN)
        shadowOf(AppDriver.activity().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(screenLock)
        Payments.choosePump(2)
        Payments.tapContinue()
    }
}
