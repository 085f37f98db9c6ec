/*
 * Checks both outcomes of the boot re-arm job for a member with stations. The boot broadcast
 * queues job 884. Running that job without location permission schedules job 326 as a periodic,
 * persisted watchdog and arms nothing. Running it again with permission arms the geofences and
 * leaves no job 326.
 */
package com.talronor.clm.mobile.telmedex.geofence

import android.content.Intent
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.geofence.Geofences.app
import com.talronor.clm.mobile.telmedex.geofence.Geofences.running
import com.talronor.clm.mobile.telmedex.geofence.Geofences.scheduler
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test

class GeofenceBootTest : AppTest() {

    /**
     * BOOT_COMPLETED reaches the manifest's receiver, which queues the re-arm job. Without the location permission
     * the job schedules the 15-minute watchdog; with it, it arms the geofences itself.
     */
    @Test
    fun afterBootTheGeofencesAreReArmedOrTheWatchdogIsScheduled() {
        Geofences.memberWithStations()
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        Geofences.locationPermission(false)
        app.sendBroadcast(boot)
        AppDriver.waitFor("the re-arm job queued") { scheduler.getPendingJob(884) != null }
        // The same boot intent goes to the job both times, so only the permission differs between
        // the two runs.
        Geofences.runWork(Q8GeofenceBootCompleteJobIntentService::class.java, boot)
        val watchdog = scheduler.getPendingJob(326)
        assertNotNull("watchdog scheduled", watchdog)
        assertTrue(watchdog!!.isPeriodic && watchdog.isPersisted)
        assertFalse(running())

        Geofences.locationPermission(true)
        Geofences.runWork(Q8GeofenceBootCompleteJobIntentService::class.java, boot)
        // running() alone is not enough: job 326 must also be gone once the geofences are armed.
        AppDriver.waitFor("geofences armed") { running() && scheduler.getPendingJob(326) == null }
    }
}
