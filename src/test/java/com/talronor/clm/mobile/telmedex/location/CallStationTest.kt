package com.talronor.clm.mobile.telmedex.location

import com.talronor.clm.mobile.telmedex.AlSteps
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.LOCATION_SCREEN_DETAILS
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertArrayEquals
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CallStationTest : AppTest() {

    /**
     * A station of the list opens its details (its name and address from the backend); its phone number there asks for
     * the call permission, and once granted, the number is dialled.
     */
    @Test
    fun aListedStationsDetailsCallItsNumber() {
        // Notifications already allowed: else home's request stays pending and Android cancels the call request (empty result)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Places.openLocations()
        AppDriver.view<ViewPager>(R.id.locationsMainViewPager).currentItem = 1
        AlSteps.tapText("Telmedex Antwerp Ring")
        AppDriver.waitForScreen(LOCATION_SCREEN_DETAILS)
        AlSteps.waitForText("Telmedex Antwerp Ring")
        AlSteps.waitForText("Ring 100 2000 Antwerp")
        AlSteps.tapText("+3220000000")
        val activity = AppDriver.activity()
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Each started activity is taken once: keep them all while waiting for the call.
        val started = mutableListOf<Intent>()
        AppDriver.waitFor("the call to +3220000000") {
            generateSequence { shadowOf(activity).nextStartedActivity }.toCollection(started)
            started.any { it.action == Intent.ACTION_CALL && it.dataString == "tel:+3220000000" }
        }
    }
}
