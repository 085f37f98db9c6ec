/*
 * Drives the navigation map screen. Construction sets up the map when location permission is
 * already granted, or else requests it, and the grant callback sets the map up then. Once the map
 * is shown and the view model's loaded location has an address, the user's last position and that
 * address go to the directions use case, and the encoded polyline it returns is decoded and drawn.
 */
package com.talronor.clm.mobileapp.location.navigate

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.location.LocationContract
import com.talronor.clm.mobileapp.location.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

open class NavigatePresenter(
    val view: LocationContract.NavigateScreen,
    private val directionsUseCase: LocationContract.DirectionsUseCase,
    private val locationProvider: LocationContract.LocationProvider,
    uiEventHandler: Architecture.UiEventHandler,
    viewModel: LocationContract.LocationDetailsViewModel
) : BasePresenter<LocationContract.LocationDetailsState, LocationContract.LocationDetailsViewModel>(viewModel, uiEventHandler),
    LocationContract.NavigatePresenter, LocationContract.LocationProvider.Listener {

    /**
     * Set before the request starts, so later mapDisplayed calls never request the route again,
     * even after a failure.
     */
    private var routeShown = false

    init {
        if (locationProvider.isLocationPermissionGranted()) {
            view.initMaps()
        } else {
            locationProvider.requestLocationPermission(this)
        }
    }

    override fun locationIdReceived(locationId: String) {
        viewModel.getLocation(locationId)
    }

    override fun mapDisplayed() {
        // Without a loaded address it returns early and leaves routeShown false, so a later call
        // can still draw the route.
        val address = viewModel.state.location?.address ?: return
        if (routeShown) return
        routeShown = true
        val to = LatLng(address.latitude.toDouble(), address.longitude.toDouble())
        // The directions call runs only once the last user location arrives, and the result is
        // switched to the main thread before drawing. Failures at either step are only logged.
        locationProvider.getLastUserLocation()
            .flatMap { directionsUseCase.getDirectionsPolyline(LatLng(it.latitude, it.longitude), to, view.getContext().getString(R.string.google_maps_key)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { ClmLogger.log("Directions error: $it") },
                onSuccess = { view.showRoute(PolyUtil.decode(it)) })
            .addTo(disposables)
    }

    override fun locationFabClicked() {
        locationProvider.getLastUserLocation()
            .subscribeBy(
                onError = { ClmLogger.log("User location error: $it") },
                onSuccess = { view.moveMapTo(LatLng(it.latitude, it.longitude)) })
            .addTo(disposables)
    }

    override fun onLocationPermissionGranted() {
        view.initMaps()
    }

    override fun onLocationPermissionDenied() {}

    override fun onViewStateChanged(state: LocationContract.LocationDetailsState) {
        view.render(state)
    }
}
