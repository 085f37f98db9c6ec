/*
 * Forwards every broadcast that arrives with a non-null context and intent to
 * Q8GeofenceTransitionsJobIntentService.enqueueWork and logs its progress through LogUtils and
 * ClmLogger; the receiver reads nothing from the intent itself.
 */
package com.talronor.clm.mobile.telmedex.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talronor.clm.mobile.telmedex.util.LogUtils
import com.talronor.clm.mobileapp.core.util.ClmLogger

class QEightGeofenceBroadcastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtils.log(QEightGeofenceBroadcastReceiver::class.java.simpleName, "Q8Geofence - onReceive()", "BEFORE")
        // If either the context or the intent is null, the broadcast is dropped without enqueuing
        // any work, and only the earlier log lines appear.
        if(context != null){
            LogUtils.log(QEightGeofenceBroadcastReceiver::class.java.simpleName, "Q8Geofence - onReceive()", "in context")
            if(intent != null){
                LogUtils.log(QEightGeofenceBroadcastReceiver::class.java.simpleName, "Q8Geofence - onReceive()", "in intent")
                ClmLogger.log("QEightGeofenceBroadcastReceiver | onReceive()")
                Q8GeofenceTransitionsJobIntentService.enqueueWork(context, intent)
                LogUtils.log(QEightGeofenceBroadcastReceiver::class.java.simpleName, "Q8Geofence - onReceive()", "AFTER")
            }
        }
    }
}
