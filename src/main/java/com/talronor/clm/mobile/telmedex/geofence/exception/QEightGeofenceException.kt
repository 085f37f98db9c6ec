/*
 * Geofencing exceptions in which every subclass extends the open base with a fixed message, so a
 * single catch of QEightGeofenceException covers all of them.
 */
package com.talronor.clm.mobile.telmedex.geofence.exception

open class QEightGeofenceException(message: String? = null) : Exception(message)

class QEightPermissionNotGranted : QEightGeofenceException("Location permission not granted")

class QEightNoLocationEnabledException : QEightGeofenceException("Location is not enabled")

class QEightUnexpectedGeofenceTransitionStateException : QEightGeofenceException("Unexpected geofence transition")
