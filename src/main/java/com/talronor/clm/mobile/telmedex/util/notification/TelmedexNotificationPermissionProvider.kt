/*
 * Checks and requests notification permission on activityWrapper's current activity. Below Android
 * 13 there is no runtime permission, so it reports whether notifications are enabled. From Android
 * 13 it requests POST_NOTIFICATIONS and answers the stored listener when a result with code 11
 * reaches onRequestPermissionsResult. With no activity, the check gives false and the request
 * calls no listener.
 */
package com.talronor.clm.mobile.telmedex.util.notification

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ActivityWrapper

class TelmedexNotificationPermissionProvider(
    private val activityWrapper: ActivityWrapper
) : TelmedexNotificationContract.NotificationPermissionProvider, Architecture.CLMCallback {

    private var listener: TelmedexNotificationContract.NotificationPermissionProvider.Listener? = null

    override fun isNotificationPermissionGranted(): Boolean =
        activityWrapper.activity?.let {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                NotificationManagerCompat.from(it).areNotificationsEnabled()
            } else {
                ContextCompat.checkSelfPermission(it, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            }
        } ?: false

    override fun requestNotificationPermission(listener: TelmedexNotificationContract.NotificationPermissionProvider.Listener) {
        // Kept even with no activity; each request replaces the previous listener.
        this.listener = listener
        activityWrapper.activity?.let {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (NotificationManagerCompat.from(it).areNotificationsEnabled()) {
                    listener.onNotificationPermissionGranted()
                } else {
                    listener.onNotificationPermissionDenied()
                }
            } else {
                ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.POST_NOTIFICATIONS), PERMISSION_POST_NOTIFICATIONS)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_POST_NOTIFICATIONS) {
            // An empty result, such as a cancelled request, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                listener?.onNotificationPermissionGranted()
            } else {
                listener?.onNotificationPermissionDenied()
            }
        }
    }

    companion object {
        /**
         * Results carrying any other request code are ignored.
         */
        const val PERMISSION_POST_NOTIFICATIONS = 11
    }
}
