/*
 * Forwards the received broadcast's intent to Q8GeofenceBootCompleteJobIntentService, so the
 * geofence check runs off the receiver's thread. The log line is always written, but nothing is
 * enqueued when either context or intent is null.
 */
package com.talronor.clm.mobile.telmedex.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.talronor.clm.mobile.telmedex.util.LogUtils

import java.util.Date

class Q8GeofenceBootCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtils.log(Q8GeofenceBootCompleteReceiver::class.java.simpleName, "Q8Geofence - onReceive()", Date(System.currentTimeMillis()).toString())
        context?.let { contextNonNull ->
            intent?.let { intentNonNull ->
                Q8GeofenceBootCompleteJobIntentService.enqueueWork(contextNonNull, intentNonNull)
            }
        }

    }
}
