/*
 * Turns numeric geofencing error codes into QEightGeofenceException instances with readable
 * messages.
 */
package com.talronor.clm.mobile.telmedex.geofence

import com.talronor.clm.mobile.telmedex.geofence.exception.QEightGeofenceException
import com.talronor.clm.mobile.telmedex.geofence.exception.QEightNoLocationEnabledException

object QEightGeofenceUtils {

    /**
     * Maps a geofencing status code to the exception the listeners receive.
     */
    fun getError(errorCode: Int): QEightGeofenceException = when (errorCode) {
        // Unavailable geofencing is reported as the more specific no-location exception, so
        // callers can catch that subclass on its own.
        QEightGeofenceConstants.GEOFENCE_NOT_AVAILABLE -> QEightNoLocationEnabledException()
        QEightGeofenceConstants.GEOFENCE_TOO_MANY_GEOFENCES -> QEightGeofenceException("Too many geofences")
        QEightGeofenceConstants.GEOFENCE_TOO_MANY_PENDING_INTENTS -> QEightGeofenceException("Too many pending intents")
        else -> QEightGeofenceException("Geofence error $errorCode")
    }
}
