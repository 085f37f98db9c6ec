package com.talronor.clm.mobile.telmedex.geofence

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.geofence.Geofences.running
import com.talronor.clm.mobile.telmedex.geofence.Geofences.scheduler
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test
import org.robolectric.Robolectric

class GeofenceWatchdogTest : AppTest() {

    /**
     * The periodic job (JobScheduler runs Q8GeofenceJobService) starts the geofence manager: the stations around the
     * device are armed, the watchdog job is cancelled, and the station the device stands at enters at once (the
     * transition job is queued).
     */
    @Test
    fun thePeriodicJobArmsTheGeofencesAroundTheDevice() {
        Geofences.memberWithStations()
        Geofences.locationPermission(true)
        Robolectric.buildService(Q8GeofenceJobService::class.java).create().get().onStartJob(null)
        AppDriver.waitFor("geofences armed") { running() && scheduler.getPendingJob(537) != null }
        assertNull(scheduler.getPendingJob(326))
        assertNotNull(scheduler.getPendingJob(537))
    }
}
