/*
 * Runs the boot-time geofence check on a JobIntentService background thread. Each onHandleWork
 * first resolves the geofence manager and location provider through the injector, and only then
 * calls checkAndStartGeofence, which reads the provider. If the shared "geofence_running" flag is
 * false and GPS and fine location permission are both available, geofencing starts at once.
 * Otherwise the periodic Q8GeofenceJobService is scheduled through Q8GeofenceJobServiceManager,
 * and it repeats the same check later.
 */
package com.talronor.clm.mobile.telmedex.geofence

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.core.app.JobIntentService

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.util.LogUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

import java.util.Date

class Q8GeofenceBootCompleteJobIntentService : JobIntentService() {

    /**
     * Null until onHandleWork injects it; calls go through ?., so they are skipped while it is
     * null.
     */
    private var geofenceManager: QEightGeofenceManager? = null
    private var locationProvider: TelmedexLocationContract.TelmedexSimpleLocationProvider? = null

    override fun onHandleWork(intent: Intent) {
        geofenceManager = injector(this).with(this).instance<QEightGeofenceManager>()
        locationProvider = injector(applicationContext).with(applicationContext).instance<TelmedexLocationContract.TelmedexSimpleLocationProvider>()
        checkAndStartGeofence()
        LogUtils.log(Q8GeofenceBootCompleteJobIntentService::class.java.simpleName, "Q8Geofence - onHandleWork()", Date(System.currentTimeMillis()).toString())
    }

    /*
    start geofence when permission is granted, gps is enabled and geofence isnt running at the moment
    otherwise restart service
     */
    private fun checkAndStartGeofence() {
        // Same preferences file and key that Q8GeofenceJobService reads, so both services agree on
        // whether geofencing is already running.
        val prefs = getSharedPreferences("kwiatek", Context.MODE_PRIVATE)
        if (isPermissionGrantedAndGpsEnabledAndNotRunningGeofencing(prefs)) {
            startGeofence()
        } else {
            startService()
        }
    }

    /**
     * Short-circuits left to right: a running flag of true skips the provider checks. A null
     * provider makes == true false, so the else branch schedules the periodic job.
     */
    private fun isPermissionGrantedAndGpsEnabledAndNotRunningGeofencing(prefs: SharedPreferences) =
            !prefs.getBoolean("geofence_running", false)
                    && locationProvider?.isProviderEnabled() == true
                    && locationProvider?.isLocationPermissionGranted() == true

    private fun startGeofence() {
        geofenceManager?.start(applicationContext)
        LogUtils.log(Q8GeofenceBootCompleteJobIntentService::class.java.simpleName, "Q8Geofence - checkAndStartGeofence()", "start geofence ${Date(System.currentTimeMillis())}")
    }

    private fun startService() {
        Q8GeofenceJobServiceManager.startService(this)
        LogUtils.log(Q8GeofenceBootCompleteJobIntentService::class.java.simpleName, "Q8Geofence - checkAndStartGeofence()", "start service ${Date(System.currentTimeMillis())}")
    }

    companion object {
        /**
         * The fixed ID under which JobIntentService queues work for this class.
         */
        private const val JOB_ID = 884

        fun enqueueWork(context: Context, intent: Intent) {
            LogUtils.log(Q8GeofenceBootCompleteJobIntentService::class.java.simpleName, "Q8Geofence - enqueueWork()", Date(System.currentTimeMillis()).toString())
            JobIntentService.enqueueWork(context, Q8GeofenceBootCompleteJobIntentService::class.java, JOB_ID, intent)
        }
    }
}
