/*
 * Holds notification models and the permission interface. It has no behaviour;
 * TelmedexNotificationPermissionProvider implements the permission part.
 */
package com.talronor.clm.mobile.telmedex.util.notification

import android.content.Context

interface TelmedexNotificationContract {

    enum class TelmedexNotificationType { GEOFENCE, OFFER, REWARD, EMPTY }

    data class TelmedexAttribute(val name: String, val value: Any)

    /**
     * Being a data class, equality and hashCode include the Context.
     */
    data class TelmedexNotificationModel(
        val context: Context,
        val postCode: String,
        val title: String,
        val content: CharSequence,
        val body: CharSequence,
        val notificationType: TelmedexNotificationType,
        val attributes: List<TelmedexAttribute>
    )

    data class TelmedexNotificationChannelModel(val notificationChannelId: String, val notificationChannelName: String)

    data class TelmedexNotificationGroupModel(val notificationGroupKey: String, val notificationGroupId: Int)

    interface NotificationPermissionProvider {
        fun isNotificationPermissionGranted(): Boolean
        /**
         * The answer comes through the Listener, not a return value.
         */
        fun requestNotificationPermission(listener: Listener)

        interface Listener {
            fun onNotificationPermissionGranted()
            fun onNotificationPermissionDenied()
        }
    }
}
