/*
 * Schedules and cancels the periodic job that runs Q8GeofenceJobService. Both use one fixed job
 * ID, so stopService cancels exactly the job that startService created.
 */
package com.talronor.clm.mobile.telmedex.geofence

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

import com.talronor.clm.mobile.telmedex.util.LogUtils

import java.util.Date

object Q8GeofenceJobServiceManager {

    /**
     * 15 minutes is the smallest period JobScheduler accepts; shorter periods are raised to it.
     */
    private const val INTERVAL_MILLIS: Long = 15 * 60 * 1000 // 15 min

    private const val JOB_GEOFENCE_GPS_ID = 326

    fun startService(context: Context) {
        LogUtils.log(Q8GeofenceJobServiceManager::class.java.simpleName, "Q8Geofence - startService()", Date(System.currentTimeMillis()).toString())
        val jobServiceComponent = ComponentName(context, Q8GeofenceJobService::class.java)
        val builder = JobInfo.Builder(JOB_GEOFENCE_GPS_ID, jobServiceComponent)
        // setPersisted keeps the job across reboots, which needs the RECEIVE_BOOT_COMPLETED
        // permission. NETWORK_TYPE_ANY makes each run wait for some network connection.
        builder.setPeriodic(INTERVAL_MILLIS).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPersisted(true)
        val job = builder.build()

        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Scheduling again with the same ID replaces the pending job instead of adding a second
        // one.
        jobScheduler.schedule(job)
    }

    fun stopService(context: Context) {
        LogUtils.log(Q8GeofenceJobServiceManager::class.java.simpleName, "Q8Geofence - stopService()", Date(System.currentTimeMillis()).toString())
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(JOB_GEOFENCE_GPS_ID)
    }
}
