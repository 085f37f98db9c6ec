/*
 * Starts the app logged in and hands its activity an intent carrying the shortcut key "TAC" as a
 * new intent. It then waits for the terms and conditions screen and for its web view to hold the
 * content the backend keeps under termsAndConditions. deliver imitates the system's order of
 * pause, new intent and resume, so the activity sees the intent through its usual callbacks.
 */
package com.talronor.clm.mobileapp.core

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.test.platform.app.InstrumentationRegistry
import backend.m
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TERMS_AND_CONDITIONS_SCREEN
import com.talronor.clm.mobileapp.core.domain.ShortcutsHandler
import com.talronor.clm.mobileapp.telmedex.TelmedexAppActivity
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** A launcher shortcut's intent reaches the running activity, whose shortcut handler routes its key: the terms shortcut shows the backend's terms. */
class ShortcutTest : AppTest() {

    @Test
    fun shortcutKeyOpensItsRoute() {
        AppDriver.startLoggedIn()
        val shortcut = Intent(AppDriver.activity(), TelmedexAppActivity::class.java).putExtra(ShortcutsHandler.SHORTCUT_KEY, "TAC")
        deliver(shortcut)
        AppDriver.waitForScreen(TERMS_AND_CONDITIONS_SCREEN)
        // Reads the expected terms under the store's lock. The check below compares them with the
        // data last passed to loadDataWithBaseURL, so the screen passes only if it loads the terms
        // that way.
        val terms = synchronized(AppDriver.backend.store) { AppDriver.backend.store.data.m("termsAndConditions")["content"] }
        AppDriver.waitFor("the backend's terms") { shadowOf(AppDriver.view<WebView>(R.id.webView)).lastLoadDataWithBaseURL?.data == terms }
    }

    companion object {
        /** As the system brings an intent to the activity on top: pause, the new intent, resume. */
        fun deliver(intent: Intent) {
            val activity = AppDriver.activity()
            InstrumentationRegistry.getInstrumentation().run {
                callActivityOnPause(activity)
                callActivityOnNewIntent(activity, intent)
            }
            // performResume is not public, so it is called by reflection with the arguments false
            // and "newIntent", finishing the pause, new intent and resume order.
            ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, activity, "performResume",
                ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "newIntent"))
        }
    }
}
