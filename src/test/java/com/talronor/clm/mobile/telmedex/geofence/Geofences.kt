package com.talronor.clm.mobile.telmedex.geofence

import android.Manifest
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.core.app.JobIntentService
import com.talronor.clm.mobile.telmedex.location.Places
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test steps of the geofence jobs: the device's location settings, the job scheduler, the notifications shown. */
object Geofences {
    val app: Context get() = RuntimeEnvironment.getApplication()
    val scheduler: JobScheduler get() = app.getSystemService(JobScheduler::class.java)
    val prefs get() = app.getSharedPreferences(QEightGeofenceManager.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    fun running() = prefs.getBoolean(QEightGeofenceManager.SHARED_PREFERENCES_GEOFENCE_RUNNING_KEY, false)

    /** The member has opened the stations once (they are cached); the device is in Brussels, next to station ST001. */
    fun memberWithStations() {
        Places.openLocations()
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    fun locationPermission(granted: Boolean) = shadowOf(RuntimeEnvironment.getApplication()).run {
        if (granted) grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION) else denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** What the job scheduler does with a JobIntentService's enqueued work: the service handles it. */
    fun runWork(service: Class<out JobIntentService>, intent: Intent) {
        val s = Robolectric.buildService(service, intent).create().get()
        JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(s, intent)
    }

    fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
}
