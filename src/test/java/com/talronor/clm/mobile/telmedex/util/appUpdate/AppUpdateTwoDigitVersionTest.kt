/*
 * Sets the minimum version parameters to 10.0 and checks that the app still starts the immediate
 * update flow. With the dots dropped, 10.0 reads as 100, the same as the installed 1.0.0.
 */
package com.talronor.clm.mobile.telmedex.util.appUpdate

import com.google.android.play.core.install.model.AppUpdateType
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AppUpdateTwoDigitVersionTest : AppTest() {

    /** The minimum version 10.0 is above the installed 1.0.0, though both read "100" without their dots: the update is forced. */
    @Test
    fun aTwoDigitMinimumVersionForcesTheUpdate() {
        // Compared part by part, 10.0 is above 1.0.0, because its first part is 10 against 1.
        // Compared with the dots removed, both read 100 and would look equal.
        AppDriver.backend.store.list("parameters").filter { it["code"].toString().startsWith("AURA_ANDROID_") }.forEach { it["value"] = "10.0" }
        System.setProperty("stub.update", "available")
        AppDriver.start()
        val started = shadowOf(AppDriver.activity())
        var flow: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The first intent seen is kept, because each read of the queue removes it.
        AppDriver.waitFor("the update flow") { flow = flow ?: started.nextStartedActivityForResult; flow != null }
        assertEquals(AppUpdateType.IMMEDIATE, flow!!.intent.getIntExtra("type", -1))
    }
}
