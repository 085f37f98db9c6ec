/*
 * Sends an ENTER transition for geofence ST001 to the broadcast receiver and waits for it to queue
 * job 537. It then runs the transition job with the same intent. Exactly one notification must be
 * posted, titled with the station-offers text.
 */
package com.talronor.clm.mobile.telmedex.geofence

import android.app.Notification
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.geofence.Geofences.app
import com.talronor.clm.mobile.telmedex.geofence.Geofences.scheduler
import org.junit.Assert.assertEquals
import com.talronor.clm.mobile.telmedex.AppTest
import org.junit.Test

class GeofenceNotificationTest : AppTest() {

    /**
     * Play services reports entering station ST001's geofence: the receiver queues the transition job, which fetches
     * the limits, the message texts and the member's offers from the backend and posts the local notification.
     */
    @Test
    fun enteringAStationsGeofencePostsTheOfferNotification() {
        Geofences.memberWithStations()
        val here = Location("fused").apply { latitude = 50.8466; longitude = 4.3528; time = System.currentTimeMillis() }
        // The extras carry what the geofencing event is read from: the ENTER transition, the
        // triggering id ST001, and a triggering location stamped with the current time.
        val entered = Intent(app, QEightGeofenceBroadcastReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putStringArrayListExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf("ST001"))
            .putExtra("com.google.android.location.intent.extra.triggering_location", here)
        app.sendBroadcast(entered)
        AppDriver.waitFor("the transition job queued") { scheduler.getPendingJob(537) != null }
        Geofences.runWork(Q8GeofenceTransitionsJobIntentService::class.java, entered)
        AppDriver.waitFor("the geofence notification") { Geofences.notifications().isNotEmpty() }
        // single() throws when more than one notification was posted, so a duplicate post fails
        // the test just as a missing one does.
        val shown = Geofences.notifications().single()
        assertEquals("Offers at this station", shown.extras.getString(Notification.EXTRA_TITLE))
    }
}
