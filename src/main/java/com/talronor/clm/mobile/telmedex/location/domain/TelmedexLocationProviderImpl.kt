/*
 * Extends the shared LocationProviderImpl with RxLocation-based streams of location updates and a
 * GPS provider check. The application context and the RxLocation client are set once in init from
 * the wrapped activity. Both streams check location permission first and, without it, emit an
 * error rather than requesting the permission.
 */
package com.talronor.clm.mobile.telmedex.location.domain

import android.content.Context
import android.location.Location
import android.location.LocationManager

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.location.domain.LocationProviderImpl
import com.google.android.gms.location.LocationRequest
import com.patloew.rxlocation.RxLocation

import io.reactivex.Observable

class TelmedexLocationProviderImpl(activityWrapper: ActivityWrapper) : LocationProviderImpl(activityWrapper), TelmedexLocationContract.TelmedexLocationProvider {

    private lateinit var context : Context
    private lateinit var rxLocation : RxLocation

    /**
     * If no activity is available at construction, both lateinit fields stay unset. Granted update
     * streams then throw UninitializedPropertyAccessException, while isProviderEnabled catches
     * that exception and returns false.
     */
    init {
        activityWrapper.getActivity()?.applicationContext?.let{
            context = it
            rxLocation = RxLocation(context)
        }
    }

    override fun observeUserLocation(): Observable<Location> {
        return if (isLocationPermissionGranted()) {
            // Balanced-power updates, requested every 10000 ms (10 seconds).
            val request = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(10000)
            rxLocation.location().updates(request)
        } else {
            Observable.error(Throwable("No location permission granted"))
        }
    }

    override fun observeCorrectUserLocation(): Observable<Location> {
        return if (isLocationPermissionGranted()) {
            // High-accuracy updates aimed at every 20 seconds, but accepted as often as every 5
            // seconds when fixes are available sooner.
            val request = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setFastestInterval(5000)
                    .setInterval(20000)
            rxLocation.location().updates(request)
        } else {
            Observable.error(Throwable("No location permission granted"))
        }
    }

    override fun isProviderEnabled(): Boolean {
        return try {
            val locationManager : LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only the GPS provider is checked, so location that comes from the network alone
            // reports as disabled.
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e : Exception){
            ClmLogger.log(e.localizedMessage)
            false
        }
    }
}
