package com.talronor.clm.mobileapp.social

import android.app.Activity
import android.view.View
import android.widget.Switch
import backend.m
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SETTINGS_SCREEN
import com.talronor.clm.mobile.telmedex.TelmedexScreen
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.social_google.GoogleSocialDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Connecting Facebook or Google in the settings runs the library's social delegates; the stand-ins
 * answer cancelled (Facebook at once, Google's sign-in screen left by the user), and nothing is linked.
 */
class SocialDelegatesTest : AppTest() {

    @Test
    fun socialConnectsEndCancelled() {
        AppDriver.startLoggedIn()
        AppDriver.kodein.instance<Architecture.Navigator<TelmedexScreen>>().navigate(SETTINGS_SCREEN)
        AppDriver.waitForScreen(SETTINGS_SCREEN)
        fun toggle(row: Int) = AppDriver.view<View>(row).findViewById<Switch>(R.id.dataSwitch).run { isPressed = true; performClick(); isPressed = false }
        fun busy() = AppDriver.view<View>(R.id.settingsProgressBar).visibility == View.VISIBLE

        toggle(R.id.connectWithFacebook)
        AppDriver.waitFor("the Facebook connect to end") { !busy() }

        toggle(R.id.connectWithGoogle)
        val activity = AppDriver.activity()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GoogleSocialDelegate.SIGN_IN_CODE, signIn.requestCode)
        assertTrue(busy())
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        AppDriver.waitFor("the Google connect to end") { !busy() }

        val anna = AppDriver.backend.store.member(1001L)!!
        assertTrue(synchronized(AppDriver.backend.store) { anna.m("#social").isEmpty() })
    }
}
