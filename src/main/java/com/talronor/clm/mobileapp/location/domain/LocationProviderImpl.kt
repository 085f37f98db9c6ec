/*
 * Gives location access through the activity currently held by ActivityWrapper: the fine-location
 * permission check, the permission request and the device's last known position. Each call reads
 * the activity again and does nothing useful when it is null. A permission request stores its
 * listener, and the later onRequestPermissionsResult callback reports the outcome to that same
 * listener. The last-location read fails unless permission is already granted, so callers are
 * expected to request it first.
 */
package com.talronor.clm.mobileapp.location.domain

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.location.LocationContract
import com.google.android.gms.location.LocationServices
import io.reactivex.Single

open class LocationProviderImpl(
        val activityWrapper: ActivityWrapper
) : LocationContract.LocationProvider,
        Architecture.CLMCallback {
    /**
     * Only the listener from the most recent requestLocationPermission call is kept; each new call
     * replaces it, including with null.
     */
    private var listener: LocationContract.LocationProvider.Listener? = null

    override fun getLastUserLocation(): Single<Location> =
            Single.create<Location> { emitter ->
                val activity = activityWrapper.activity
                // Both a missing activity and a missing permission lead to the same "No location
                // permission granted" error.
                if (activity != null && isLocationPermissionGranted()) {
                    // The fused provider answers asynchronously, so the Single completes from
                    // these callbacks, not from the create block.
                    LocationServices.getFusedLocationProviderClient(activity as Activity).lastLocation
                            .addOnSuccessListener {
                                if (it != null) {
                                    // A fix that comes from a mock provider is rejected as an
                                    // error instead of being emitted.
                                    if (it.isFromMockProvider) {
                                        emitter.onError(Throwable("Fake location"))
                                    } else {
                                        emitter.onSuccess(it)
                                    }
                                } else {
                                    // Null means the provider has no cached fix. The error is sent
                                    // only while a subscriber is still attached.
                                    if (!emitter.isDisposed) {
                                        emitter.onError(Throwable("Error getting location"))
                                    }
                                }
                            }
                            .addOnFailureListener {
                                if (!emitter.isDisposed) {
                                    emitter.onError(it)
                                }
                            }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onError(Throwable("No location permission granted"))
                    }
                }
            }

    override fun isLocationPermissionGranted(): Boolean {
        val activity = activityWrapper.activity
        // With no activity the answer is false, not an exception.
        return activity != null
            && ContextCompat.checkSelfPermission(
                activity as Context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    override fun requestLocationPermission(listener: LocationContract.LocationProvider.Listener?) {
        this.listener = listener
        val activity = activityWrapper.activity
        // With no activity, no request is made and the listener is never called back.
        if (activity != null) {
            ActivityCompat.requestPermissions(
                    activity as Activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    PERMISSION_ACCESS_FINE_LOCATION
            )
        }
    }

    /**
     * The request code 145 separates this request's result from other permission results sent to
     * the same callback.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_ACCESS_FINE_LOCATION) {
            // Only the first result is checked because a single permission was requested. An empty
            // array, which Android delivers when the request is interrupted, counts as denied.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                listener?.onLocationPermissionDenied()
            } else {
                listener?.onLocationPermissionGranted()
            }
        }
    }

    companion object {
        const val PERMISSION_ACCESS_FINE_LOCATION = 145
    }
}
