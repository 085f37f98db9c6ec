package com.talronor.clm.mobileapp.social

import android.app.Activity
import backend.m
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobileapp.social_google.GoogleSocialDelegate
import io.reactivex.Maybe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Connecting Facebook or Google (what the settings' switches run: the app's "facebookConnect" and
 * "googleConnect") goes through the library's social delegates; the stand-ins answer cancelled
 * (Facebook at once, Google's sign-in screen left by the user), and nothing is linked.
 */
class SocialDelegatesTest : AppTest() {

    @Test
    fun socialConnectsEndCancelled() {
        AppDriver.startLoggedIn()
        val ended = mutableListOf<String>()
        fun connect(tag: String, domain: String) = AppDriver.kodein.instance<Maybe<Any>>(tag)
            .subscribe({ ended += "$domain linked" }, { ended += "$domain failed: $it" }, { ended += domain })

        connect("facebookConnect", "F")
        AppDriver.waitFor("the Facebook connect to end") { ended.isNotEmpty() }

        connect("googleConnect", "A")
        val activity = shadowOf(AppDriver.activity())
        AppDriver.waitFor("Google's sign-in screen") { activity.peekNextStartedActivityForResult() != null }
        val signIn = activity.nextStartedActivityForResult
        assertEquals(GoogleSocialDelegate.SIGN_IN_CODE, signIn.requestCode)
        activity.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        AppDriver.waitFor("the Google connect to end") { ended.size == 2 }

        assertEquals(listOf("F", "A"), ended)
        val anna = AppDriver.backend.store.member(1001L)!!
        assertTrue(synchronized(AppDriver.backend.store) { anna.m("#social").isEmpty() })
    }
}
