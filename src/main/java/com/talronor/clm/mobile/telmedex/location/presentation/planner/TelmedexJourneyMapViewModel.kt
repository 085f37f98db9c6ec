/*
 * Drives a journey map screen. On construction it reads a nearby-radius parameter and a
 * location-type dictionary, and starts loading the route points and the device's last location.
 * When the route arrives it fetches the location list, then on an IO thread keeps the ids of
 * locations lying within the radius of that route. Every result is written as a copy of one shared
 * view state through setState, and renderView marks which updates should redraw the map.
 * Subscriptions go into the shared disposables, except the filtering job, which is held on its own
 * so each new run replaces the previous one.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.planner

import android.app.Application
import android.location.Location
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexDrivingDistanceUseCase
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexJourneyMapViewState
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexJourneyPlannerLocation
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationUseCase
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocation
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.Response.TelmedexGoogleMatrix.TelmedexDrivingDistance
import com.talronor.clm.mobile.telmedex.util.getCoordsString
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobile.telmedex.util.dictionary.data.model.TelmedexDictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class TelmedexJourneyMapViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexJourneyMapViewState>(app),
    TelmedexLocationContract.TelmedexJourneyMapViewModel {

    private val locationUseCase: TelmedexLocationUseCase =
        app.injector.instance()
    private val synchronizationUseCase: SynchronizationUseCase =
        app.injector.instance()
    private val drivingDistanceUseCase: TelmedexDrivingDistanceUseCase
            = app.injector.instance()

    /**
     * Key for the synced parameter read in init; its value must be an integer string.
     */
    private val LOCATION_TYPES = "LOCATION_TYPES"
    /**
     * Key for the synced dictionary whose entries become the state's locationTypeList.
     */
    private val LOCATION_NEARBY_RADIUS = "LOCATION_NEARBY_RADIUS"
    /**
     * Sent with each driving-distance request.
     */
    private val mapApiKey = app.injector.instance<TelmedexBuildConfig>().googleMapsKey

    /**
     * Kept out of disposables so a new filter run can cancel only the previous run; clear disposes
     * it separately.
     */
    private var nearbyLocationDisposable: Disposable? = null
    /**
     * Starts at DEFAULT_LOCATION_RADIUS and is replaced by the synced parameter once that
     * parameter parses to a different integer.
     */
    private var nearbyRadius = DEFAULT_LOCATION_RADIUS

    init {
        synchronizationUseCase.getParameter(LOCATION_NEARBY_RADIUS)
            .subscribeWith(ViewModelObserver<ClmOptional<Parameter>>(this, showError = false) {
                // A missing parameter or value leaves the default radius in place and triggers no
                // reload.
                val locationNearbyRadius = it.value?.value
                if (locationNearbyRadius != null) {
                    val radius = Integer.parseInt(locationNearbyRadius)

                    // Only a changed radius reloads, e.g. "1000" matches the default and does
                    // nothing, while "500" sets 500 and refetches and refilters the locations.
                    if (radius != nearbyRadius) {
                        nearbyRadius = radius
                        // If the route has not arrived yet, the filter uses whatever
                        // directionsDetails the state holds at that moment; the route's success
                        // handler refreshes again afterwards.
                        refreshNearbyLocations()
                    }
                }
            }).addTo(disposables)

        synchronizationUseCase.getDictionary(LOCATION_TYPES)
            .subscribeWith(object : DisposableObserver<List<Dictionary>>() {
                override fun onComplete() {
                    ClmLogger.log("get dictionary completed")
                }

                override fun onNext(t: List<Dictionary>) {
                    // The cast expects every entry to be a TelmedexDictionary; renderView stays
                    // false, so the type list alone does not redraw the map.
                    setState(state.copy(renderView = false, locationTypeList = t as List<TelmedexDictionary>))
                }

                override fun onError(e: Throwable) {
                    ClmLogger.log(e.toString())
                }
            }).addTo(disposables)
        // Both calls start asynchronous work, so the route and the current location can land in
        // state in either order.
        getDirectionsDetails()
        getCurrentLocation()
    }

    override fun getDefaultViewState() =
        TelmedexJourneyMapViewState()

    override fun clear() {
        super.clear()
        // Needed because the filter job is not added to disposables and would otherwise keep
        // running.
        nearbyLocationDisposable?.dispose()
    }

    private fun getDirectionsDetails() {
        // Nearby filtering depends on these route points, so the refresh is chained from the
        // success path and not started in parallel.
        locationUseCase.getJourneyPlannerLatLng()
            .subscribeBy(onError = {
                setState(
                    state.copy(
                        showProgress = false,
                        renderView = false
                    )
                )
            },
                onSuccess = {
                    setState(
                        state.copy(
                            directionsDetails = it,
                            refreshLocation = false,
                            renderView = true
                        )
                    )
                    refreshNearbyLocations()
                }).addTo(disposables)
    }

    private fun refreshNearbyLocations() {
        // Progress stays visible until the filter completes or any step fails, and both of those
        // paths reset it.
        setState(state.copy(showProgress = true, renderView = false))
        locationUseCase.getLocationList()
            .subscribeBy(
                onError = {
                    setState(state.copy(showProgress = false, renderView = false))
                },
                onSuccess = {
                    setState(state.copy(locations = it, refreshLocation = false, renderView = false))
                    filterNearbyLocationsInBackground(it)
                }).addTo(disposables)
    }


    private fun filterNearbyLocationsInBackground(locations: List<TelmedexLocation>) {
        // Cancels any earlier run so that results computed for an older radius or list cannot
        // overwrite newer ones.
        nearbyLocationDisposable?.dispose()

        val locationList: MutableList<TelmedexJourneyPlannerLocation> =
            locations.map {
                TelmedexJourneyPlannerLocation(
                    locationId = it.id,
                    latitude = it.addressLatitude,
                    longitude = it.addressLongitude
                )
            }.toMutableList()

        // Off the main thread: keeps ids of locations within nearbyRadius metres of the route
        nearbyLocationDisposable = Observable.fromCallable {
            val nearbyLocationCodes = mutableListOf<Long>()

            locationList.forEach {
                // Geodesic check with a tolerance in metres: with a radius of 1000, a location 600
                // m from the route is kept and one 1500 m away is dropped.
                val isLocationOnPath = PolyUtil.isLocationOnPath(
                    LatLng(it.latitude, it.longitude),
                    state.directionsDetails, true, nearbyRadius.toDouble()
                )

                if (isLocationOnPath) {
                    nearbyLocationCodes.add(it.locationId)
                }
            }
            return@fromCallable nearbyLocationCodes
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<MutableList<Long>>() {
                override fun onComplete() {
                    // fromCallable emits once and then completes, so onNext stores the ids first
                    // and this handler then hides the progress.
                    setState(state.copy(showProgress = false, renderView = false))
                    ClmLogger.log(
                        "filterNearbyLocationsInBackground completed"
                    )
                }

                override fun onNext(t: MutableList<Long>) {
                    // This is the only update that sets both refreshLocation and renderView true,
                    // which tells the view to redraw the route with the nearby markers.
                    setState(state.copy(nearbyLocationIds = t, refreshLocation = true, renderView = true))
                }

                override fun onError(e: Throwable) {
                    setState(state.copy(showProgress = false, renderView = false))
                    ClmLogger.log(
                        "filterNearbyLocationsInBackground$e"
                    )
                }

            })
    }

    override fun getCurrentLocation() {
        locationUseCase.getLastLocation()
            .subscribeWith(object : DisposableSingleObserver<Location>() {
                override fun onSuccess(t: Location) {
                    // Saved without a redraw; the view reads it later, for example as the origin
                    // for getDrivingDistance.
                    setState(state.copy(renderView = false, currentLocation = LatLng(t.latitude, t.longitude)))
                }

                override fun onError(e: Throwable) {
                    // A failed lookup clears any earlier position instead of keeping it.
                    setState(state.copy(renderView = false, currentLocation = null))
                }
            }).addTo(disposables)
    }

    override fun getDrivingDistance(currentLocation: LatLng, location: LatLng) {
        // Sends exactly one origin and one destination, each formatted by getCoordsString, so the
        // result covers a single pair.
        drivingDistanceUseCase.getDrivingDistance(listOf(currentLocation.getCoordsString()), listOf(location.getCoordsString()),
            mapApiKey, app.applicationContext)
            .subscribeWith(object : DisposableSingleObserver<TelmedexDrivingDistance>() {
                override fun onSuccess(t: TelmedexDrivingDistance) {
                    setState(state.copy(drivingDistance = t, renderView = false))
                }

                override fun onError(e: Throwable) {
                    // On failure the state keeps whatever drivingDistance it held before; only
                    // clearDrivingDistance resets it.
                    ClmLogger.log(e.toString())
                }

            })
            .addTo(disposables)
    }

    override fun clearDrivingDistance() {
        // Drops the last distance so the view stops showing it; it does not cancel a request still
        // in flight.
        setState(state.copy(drivingDistance = null, renderView = false))
    }

    companion object {
        /**
         * Metres, used as the on-path tolerance until the synced parameter supplies a different
         * value.
         */
        const val DEFAULT_LOCATION_RADIUS = 1000
    }
}
