/*
 * Lists the allowed geofence radii; each constant carries its radius in meters.
 */
package com.talronor.clm.mobile.telmedex.geofence.config

enum class QEightGeofenceRadiusInMeters(val meters: Float) {
    METERS_100(100f)
}
