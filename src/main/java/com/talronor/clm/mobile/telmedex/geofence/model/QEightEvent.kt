/*
 * Models a geofence event as a point, the transition state reached and a time.
 */
package com.talronor.clm.mobile.telmedex.geofence.model

enum class QEightState { ENTERED, EXITED, DWELL }

data class QEightGeofencePoint(val code: String, val isMocked: String, val latitude: Double, val longitude: Double)

data class QEightEvent(val qEightGeofencePoint: QEightGeofencePoint, val qEightState: QEightState, val time: Long)
