package com.talronor.clm.mobile.telmedex.geofence

import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.geofence.Geofences.app
import com.talronor.clm.mobile.telmedex.geofence.Geofences.running
import com.talronor.clm.mobile.telmedex.geofence.Geofences.scheduler
import org.junit.Test
import org.robolectric.Robolectric

class GeofenceExitTest : AppTest() {

    /**
     * Play services reports leaving the large circle drawn around the device when the geofences were armed: the
     * transition job arms them again around where the device is (the station it stands at enters at once, which
     * queues the transition job).
     */
    @Test
    fun leavingTheLargeCircleArmsTheGeofencesAgain() {
        Geofences.memberWithStations()
        Geofences.locationPermission(true)
        Robolectric.buildService(Q8GeofenceJobService::class.java).create().get().onStartJob(null)
        AppDriver.waitFor("geofences armed") { running() && scheduler.getPendingJob(537) != null }
        scheduler.cancel(537)

        val here = Location("fused").apply { latitude = 50.8467; longitude = 4.3525; time = System.currentTimeMillis() }
        val exited = Intent(app, QEightGeofenceBroadcastReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT)
            .putStringArrayListExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(QEightGeofenceManager.GEOFENCE_FAKE_CODE))
            .putExtra("com.google.android.location.intent.extra.triggering_location", here)
        Geofences.runWork(Q8GeofenceTransitionsJobIntentService::class.java, exited)
        AppDriver.waitFor("geofences armed again") { running() && scheduler.getPendingJob(537) != null }
    }
}
