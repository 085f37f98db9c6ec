/*
 * Holds the shared geofence values: trigger and transition codes, radius, expiration, job ids and
 * interval, error codes, and key strings for notification settings.
 */
package com.talronor.clm.mobile.telmedex.geofence

object QEightGeofenceConstants {
    const val INITIAL_TRIGGER_DWELL = 4
    const val INITIAL_TRIGGER_ENTER = 1
    const val INITIAL_TRIGGER_EXIT = 2
    const val GEOFENCE_RADIUS_IN_METERS = 500f
    const val GEOFENCE_EXPIRATION_DURATION: Long = -1

    const val JOB_ID = 537
    const val JOB_GEOFENCE_ID = 735

    const val GEOFENCE_NOT_AVAILABLE = 1000
    const val GEOFENCE_TOO_MANY_GEOFENCES = 1001
    const val GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002
    const val GEOFENCE_TRANSITION_ENTER = 1
    const val GEOFENCE_TRANSITION_EXIT = 2
    /**
     * ENTER_AND_EXIT equals ENTER (1) bitwise-OR EXIT (2), and DWELL takes the next bit, 4.
     */
    const val GEOFENCE_TRANSITION_ENTER_AND_EXIT = 3
    const val GEOFENCE_TRANSITION_DWELL = 4

    /**
     * 900000 milliseconds is 15 minutes (15 × 60 × 1000).
     */
    const val GEOFENCE_JOB_INTERVAL_MILLIS: Long = 900000

    const val NOTIFICATION_COUNTER = "NOTIFICATION_COUNTER"
    const val NOTIFICATIONS_LIMIT = "MOBILE_LOCAL_NOTIFICATIONS_LIMIT"
    const val NOTIFICATION_OFFER_LIMIT = "OFFER_MAX_IN_NOTIFICATION"
    const val NOTIFICATION_LAST_LOCATION_ID = "NOTIFICATION_LOCATION_ID"
    const val NOTIFICATION_LAST_NOTIFICATION_DATE = "NOTIFICATION_LAST_NOTIFICATION_DATE"
}
