/*
 * Periodic job, scheduled by Q8GeofenceJobServiceManager, that starts geofencing again when it is
 * not running. Each onStartJob injects the geofence manager, location provider and preferences,
 * then starts the manager only if GPS is enabled, the "geofence_running" flag is false and fine
 * location permission is granted. All work finishes inside onStartJob, so it returns false and no
 * jobFinished call is needed.
 */
package com.talronor.clm.mobile.telmedex.geofence

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.SharedPreferences

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.util.LogUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class Q8GeofenceJobService : JobService() {

    private var geofenceManager: QEightGeofenceManager? = null
    private var locationProvider: TelmedexLocationContract.TelmedexSimpleLocationProvider? = null
    private var prefs: SharedPreferences? = null

    private val TAG = Q8GeofenceJobService::class.java.simpleName

    override fun onStartJob(params: JobParameters?): Boolean {
        LogUtils.log(TAG, "Q8Geofence - onStartJob()", "BEFORE")
        // Must run before the check: with null fields every ?. comparison yields false, and
        // geofencing would never start.
        injectDependencies()
        checkAndStartGeofencing()
        LogUtils.log(TAG, "Q8Geofence - onStartJob()", "AFTER")
        return false
    }

    private fun injectDependencies() {
        LogUtils.log(TAG, "Q8Geofence - injectDependencies()", "BEFORE")
        geofenceManager = injector(applicationContext).with(applicationContext).instance<QEightGeofenceManager>()
        locationProvider = injector(applicationContext).with(applicationContext).instance<TelmedexLocationContract.TelmedexSimpleLocationProvider>()
        prefs = getSharedPreferences("kwiatek", Context.MODE_PRIVATE)
        LogUtils.log(TAG, "Q8Geofence - onStartJob()", "AFTER")
    }

    // check if we have permission, gps is enabled and we are running geofencing and start it if we aren't
    private fun checkAndStartGeofencing() {
        LogUtils.log(TAG, "Q8Geofence - checkAndStartGeofencing()", "BEFORE")
        if (isGpsEnabled() && isNotRunningGeofenceAndLocationPermissionGranted()) {
            LogUtils.log(TAG, "Q8Geofence - checkAndStartGeofencing()", "IN")
            geofenceManager?.start(applicationContext)
        }
        LogUtils.log(TAG, "Q8Geofence - checkAndStartGeofencing()", "AFTER")
    }

    private fun isGpsEnabled(): Boolean {
        return locationProvider?.isProviderEnabled() == true
    }

    private fun isNotRunningGeofenceAndLocationPermissionGranted(): Boolean {
        // A null prefs gives null, which is not == false, so the method returns false rather than
        // assuming geofencing is stopped.
        return prefs?.getBoolean("geofence_running", false) == false
                && locationProvider?.isProviderEnabled() == true
                && locationProvider?.isLocationPermissionGranted() == true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        LogUtils.log(TAG, "Q8Geofence - onStopJob()", "end")
        // Returning false asks JobScheduler not to retry this interrupted run; the periodic
        // schedule itself is left in place.
        return false
    }
}
