/*
 * Drives the journey planner map screen by connecting the map view, its view model, the router and
 * the location provider. On create it registers the location provider with the callbacks handler,
 * and on destroy it unregisters it after tearing down the map. Each start logs the screen view,
 * then either requests location permission with this presenter as listener or shows the user's
 * position and asks the view model for the current location. The view model's state is shared by
 * most methods: it holds the last map position and zoom, the current location and the location
 * type list. View state changes flow back through onViewStateChanged.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.planner

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobile.telmedex.util.LocationUtils
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.location.LocationContract
import com.google.android.gms.maps.model.LatLng

class TelmedexJourneyMapPresenter(
    val view: TelmedexLocationContract.TelmedexJourneyMapView,
    viewModel: TelmedexLocationContract.TelmedexJourneyMapViewModel,
    private val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    val uiEventHandler: Architecture.UiEventHandler,
    val locationProvider: TelmedexLocationContract.TelmedexLocationProvider,
    val callbacksHandler: Architecture.CLMCallbacksHandler
) :
    BasePresenter<TelmedexLocationContract.TelmedexJourneyMapViewState, TelmedexLocationContract.TelmedexJourneyMapViewModel>(
            viewModel, uiEventHandler),
    TelmedexLocationContract.TelmedexJourneyMapPresenter, LocationContract.LocationProvider.Listener {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Paired with removeCallback in onDestroy, so the provider stays registered only while the
        // screen exists.
        callbacksHandler.addCallback(locationProvider)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.JOURNEY_PLANNER_MAP.first,
            TelmedexGoogleAnalyticsClassName.JOURNEY_PLANNER_MAP.second
        )

        // Runs on every start, so returning to the screen re-checks permission. When permission is
        // granted, onLocationPermissionGranted repeats the else branch below.
        if (locationProvider.isLocationPermissionGranted().not()) {
            locationProvider.requestLocationPermission(this)
        } else {
            view.showUserLocation()
            viewModel.getCurrentLocation()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        view.onMapDestroy()
        view.clearMap()
        callbacksHandler.removeCallback(locationProvider)
    }

    override fun onViewStateChanged(state: TelmedexLocationContract.TelmedexJourneyMapViewState) {
        // Only the first matching branch runs. A state that carries a driving distance just
        // updates that distance and skips the full render, even if renderView is also set.
        when {
            state.drivingDistance != null -> {
                view.updateDrivingDistance(state.drivingDistance)
            }
            state.renderView -> {
                view.render(state)
            }
        }

        // This check sits outside the when, so every state shows or hides the spinner, whichever
        // branch ran.
        if (state.showProgress) {
            view.showProgress()
        } else {
            view.hideProgress()
        }
    }

    override fun renderView() {
        view.render(viewModel.state)
    }

    override fun setLastSelectedPosition(position: LatLng, zoom: Float?) {
        viewModel.state.lastSelectedPosition = position
        viewModel.state.zoom = zoom
    }

    override fun moveToLastPosition() {
        // Does nothing until setLastSelectedPosition has stored a position. The stored zoom may be
        // null and is passed on unchanged.
        if (viewModel.state.lastSelectedPosition != null) {
            view.moveMapTo(viewModel.state.lastSelectedPosition!!, viewModel.state.zoom)
        }
    }

    override fun navigateToDetails(locationId: Long) {
        router.nextScreen(TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationDetailsRoute(
                TelmedexLocationContract.TelmedexLocationDetails(locationId)))
    }

    override fun getLocationImageId(locationType: String?): String? {
        if (locationType == null) {
            return null
        } else {
            // Linear scan where the first matching code wins. If the type is "X" and one item has
            // code "X", that item's sflId is returned; with no match, null is returned, as it is
            // for a null type.
            for (locationTypeItem in viewModel.state.locationTypeList) {
                if (locationTypeItem.code == locationType) {
                    return locationTypeItem.sflId
                }
            }
            return null
        }
    }

    override fun openMapWithLocation(location: TelmedexLocationDataContract.TelmedexLocation) {
        // Coordinates are joined with a comma, so latitude 51.5 and longitude -0.1 give
        // "google.navigation:q=51.5,-0.1".
        val gmmIntentUri = Uri.parse("google.navigation:q=" +
                "${location.addressLatitude},${location.addressLongitude}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        // If no installed app handles the intent, nothing is started and the user gets no
        // feedback.
        if (mapIntent.resolveActivity(view.getContext().packageManager) != null) {
            ContextCompat.startActivity(view.getContext(), mapIntent, null)
        }
    }

    override fun calculateDistanceToLocation(location: TelmedexLocationDataContract.TelmedexLocation) {
        // Until the view model knows the current location, no distance is set on the view.
        if (viewModel.state.currentLocation != null) {
            view.setLocationDistance(LocationUtils.formattedSimpleDistanceBetweenLocations(
                viewModel.state.currentLocation!!.latitude,
                viewModel.state.currentLocation!!.longitude,
                location.addressLatitude,
                location.addressLongitude))
        }
    }

    override fun getDrivingDistance(location: LatLng) {
        // Without a current location, the request is dropped rather than queued.
        if (viewModel.state.currentLocation != null) {
            viewModel.getDrivingDistance(viewModel.state.currentLocation!!, location)
        }
    }

    override fun clearDrivingDistance() {
        viewModel.clearDrivingDistance()
    }

    override fun onLocationPermissionGranted() {
        view.setLocationPermissionGranted()
        view.showUserLocation()
        viewModel.getCurrentLocation()
    }

    override fun isLocationPermissionGranted(): Boolean {
        return locationProvider.isLocationPermissionGranted()
    }

    override fun onLocationPermissionDenied() {
    }
}
