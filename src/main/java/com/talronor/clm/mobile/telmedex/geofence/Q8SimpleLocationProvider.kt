/*
 * Implements the app's simple location contract on Android location APIs. It gives a Single for
 * the fused provider's last known location, a check of fine location permission, and a check of
 * whether the GPS provider is on. The geofence services call the two Boolean checks before
 * starting geofencing, while getLastUserLocation checks permission itself before it touches the
 * fused client.
 */
package com.talronor.clm.mobile.telmedex.geofence

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

import androidx.core.content.ContextCompat

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.google.android.gms.location.LocationServices

import io.reactivex.Single

class Q8SimpleLocationProvider(val context: Context) : TelmedexLocationContract.TelmedexSimpleLocationProvider {

    /**
     * The lint permission warning is suppressed because the fused client is reached only after
     * isLocationPermissionGranted returns true.
     */
    @SuppressLint("MissingPermission")
    override fun getLastUserLocation(): Single<Location> =
            Single.create { emitter ->
                if (isLocationPermissionGranted()) {
                    val locationClient = LocationServices.getFusedLocationProviderClient(context)
                    // Emits the last known location, or an error when none is available or the lookup fails.
                    locationClient.lastLocation.addOnSuccessListener { location: Location? ->
                        if (location != null) {
                            emitter.onSuccess(location)
                        } else if (!emitter.isDisposed) {
                            emitter.onError(Throwable("No last known location available"))
                        }
                    }.addOnFailureListener { e ->
                        if (!emitter.isDisposed) {
                            emitter.onError(e)
                        }
                    }
                } else if (!emitter.isDisposed) {
                    // Errors are sent only to a still-subscribed emitter; after disposal no
                    // subscriber is waiting for the result.
                    emitter.onError(Throwable("No location permission granted"))
                }
            }

    override fun isLocationPermissionGranted(): Boolean {
        // Only ACCESS_FINE_LOCATION counts, so having only coarse permission makes this false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    override fun isProviderEnabled(): Boolean {
        // Any exception from the service lookup or the query is logged and reported as false, so
        // callers treat GPS as switched off.
        return try {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            ClmLogger.log(e.localizedMessage)
            false
        }
    }
}
