/*
 * Drives a map screen of locations by joining lifecycle events, view-model state, permission
 * providers and the router. On start it logs the screen, either asks for location permission or
 * shows the user on the map, and asks the view model for the user's country and the locations.
 * Each state change becomes either a camera move or a full render. Phone calls and turn-by-turn
 * navigation may have to wait for a permission request, so the pending number or target is kept in
 * fields until the grant or denial callback uses or clears it. Callbacks added on create are
 * removed on destroy.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.map_screen

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationDetails
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationDetailsRoute
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationFilterRoute
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationSearchRoute
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationSearchData
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.TelmedexWebsiteUtils
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.location.LocationContract
import com.google.android.gms.maps.model.LatLng

/**
 * Implements both provider listener interfaces, so it passes itself to requestLocationPermission
 * and requestCallPhonePermission and gets the results back through the matching granted and denied
 * methods.
 */
class TelmedexLocationPresenter(
    val view: TelmedexLocationContract.TelmedexLocationView,
    viewModel: TelmedexLocationContract.TelmedexLocationViewModel,
    private val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    val uiEventHandler: Architecture.UiEventHandler,
    val locationProvider: TelmedexLocationContract.TelmedexLocationProvider,
    val callbacksHandler: Architecture.CLMCallbacksHandler,
    private val callPhoneProvider: TelmedexLocationContract.TelmedexCallPhoneProvider,
) :
    BasePresenter<TelmedexLocationContract.TelmedexLocationViewState, TelmedexLocationContract.TelmedexLocationViewModel>(
        viewModel,
        uiEventHandler
    ),
    TelmedexLocationContract.TelmedexLocationPresenter,
    LocationContract.LocationProvider.Listener,
    TelmedexLocationContract.TelmedexCallPhoneProvider.Listener {

    // Navigation target kept while the location permission request is pending
    private var isNavigate = false
    /**
     * Set only together with isNavigate, and cleared once onLocationPermissionGranted has used it.
     */
    private var navigateLatLng: LatLng? = null
    /**
     * Set on every phone click before the permission check, so onCallPhonePermissionGranted can
     * dial it later. It is cleared only by the two call-permission callbacks.
     */
    private var phoneNumber: String? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Registers both providers with the callbacks handler; onDestroy removes the same two.
        callbacksHandler.apply {
            addCallback(locationProvider)
            addCallback(callPhoneProvider)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LocationsScreen::class.simpleName)
        // Without permission the map position is computed again in the grant or denial callback,
        // once the user has answered.
        if (!locationProvider.isLocationPermissionGranted()) {
            locationProvider.requestLocationPermission(this)
        } else {
            view.showUserLocation()
        }
        viewModel.getUserCountry()
        viewModel.getLocations()
        // Receives the state as it stands right after the two load calls above.
        view.calculateMapPosition(viewModel.state)
    }

    /**
     * The camera-move branch wins: if navigateToCurrentLocation is set and currentLocation is not
     * null, no render happens, even when renderView is true. Zoom choice: an animated move always
     * uses zoomSearchParameter. A plain move uses zoomSearchParameter only when a filter is
     * applied; for example, with isFilterApplied false it uses zoomParameter.
     */
    override fun onViewStateChanged(state: TelmedexLocationContract.TelmedexLocationViewState) {
        state.let {
            if (it.navigateToCurrentLocation && it.currentLocation != null) {
                if (it.navigateToCurrentLocationWithAnimation) {
                    view.moveMapWithAnimationTo(it.currentLocation, it.zoomSearchParameter)
                } else {
                    if (it.isFilterApplied) {
                        view.moveMapTo(it.currentLocation, it.zoomSearchParameter)
                    } else {
                        view.moveMapTo(it.currentLocation, it.zoomParameter)
                    }
                }
            } else if (it.renderView) {
                view.render(it)
            }
        }
    }

    override fun onFilterPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LocationsScreen::class.simpleName}.filterButton")
        navigateToFilter(viewModel.state.isOfferFilter)
    }

    override fun onSearchPressed() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LocationsScreen::class.simpleName}.searchButton")
        navigateToSearch()
    }

    override fun renderView() {
        view.render(viewModel.state)
    }

    override fun myLocationClicked() {
        viewModel.getCurrentLocation(true, true)
    }

    override fun navigateToDetails(locationId: Long) {
        router.nextScreen(TelmedexLocationDetailsRoute(TelmedexLocationDetails(locationId)))
    }

    private fun navigateToSearch() {
        router.nextScreen(TelmedexLocationSearchRoute(TelmedexLocationSearchData()))
    }

    private fun navigateToFilter(isOfferFilter: Boolean) {
        if (isOfferFilter)
            router.nextScreen(TelmedexLocationFilterRoute(100))
        else
            router.nextScreen(TelmedexLocationFilterRoute(0))
    }

    /**
     * Writes straight into the state object, with no state change to observe. lastOrMyPosition
     * later reads lastSelectedPosition; zoom may be stored as null.
     */
    override fun setLastSelectedPosition(position: LatLng, zoom: Float?) {
        viewModel.state.lastSelectedPosition = position
        viewModel.state.zoom = zoom
    }

    /**
     * With a saved position, the map jumps there at once and getCurrentLocation is called with
     * false. Without one, getCurrentLocation(true) is called and the saved-position branch is
     * skipped.
     */
    override fun lastOrMyPosition() {
        if (viewModel.state.lastSelectedPosition != null){
            val state = viewModel.state
            viewModel.getCurrentLocation(false)
            // The !! depends on the null check above, which reads the same state property.
            view.moveMapTo(viewModel.state.lastSelectedPosition!!,
                if(state.isFilterApplied) state.zoomSearchParameter
                else state.zoomParameter)
        } else {
            viewModel.getCurrentLocation(true)
        }
    }

    /**
     * Returns the sflId of the first entry whose code equals locationType. The return inside
     * forEach leaves the whole function, because forEach is inline. The result is null when
     * locationType is null, the list is empty or nothing matches.
     */
    override fun getLocationImageId(locationType: String?): String? {
        return locationType?.let { inputType ->
            viewModel.state.locationTypeList.forEach {
                if (it.code == inputType) return it.sflId
            }
            null
        }
    }

    /**
     * A grant caused by onNavigateClicked only resumes that navigation and resets both fields. It
     * skips the view and view-model updates of the other branch. Both paths then recompute the map
     * position.
     */
    override fun onLocationPermissionGranted() {
        if (isNavigate) {
            isNavigate = false
            navigateLatLng?.let {
                startNavigateTo(it)
            }
            navigateLatLng = null
        } else {
            view.setLocationPermissionGranted()
            view.showUserLocation()
            viewModel.getCurrentLocation(true)
            viewModel.refreshCountryLocationsList()

        }
        view.calculateMapPosition(viewModel.state)
    }

    override fun onLocationPermissionDenied() {
        view.calculateMapPosition(viewModel.state)
    }

    override fun isLocationPermissionGranted(): Boolean {
        return locationProvider.isLocationPermissionGranted()
    }

    override fun clearShowProgress() {
        viewModel.clearShowProgress()
    }

    override fun getPartners(): List<TelmedexPartnerDataContract.TelmedexPartner> {
        return viewModel.state.partners
    }

    override fun onPhoneClicked(locationId: Long, phoneNumber: String) {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LocationsScreen::class.simpleName}.phoneNumberButton",
            locationId.toString(), ClmAnalytics.ClmAnalyticsContentType.LOCATION)
        // Stored before the check, so the asynchronous grant path still has the number.
        this.phoneNumber = phoneNumber
        if(callPhoneProvider.isCallPhonePermissionGranted()) {
            // ACTION_CALL dials at once, with no dialer step. The with block returns the same
            // intent after its data URI is set.
            view.getContext().startActivity(with(Intent("android.intent.action.CALL")) {
                data = Uri.parse("tel:$phoneNumber")
                this
            })
        } else {
            callPhoneProvider.requestCallPhonePermission(this)
        }
    }

    override fun onCallPhonePermissionGranted() {
        view.getContext().startActivity(with(Intent("android.intent.action.CALL")) {
            data = Uri.parse("tel:$phoneNumber")
            this
        })
        // Cleared after the call starts, so a later grant without a new click has no number left.
        phoneNumber = null
    }

    override fun onCallPhonePermissionDenied() {
        phoneNumber = null
    }

    override fun onWebsiteClicked(locationId: Long, storeWebUrl: String) {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LocationsScreen::class.simpleName}.websiteButton",
            locationId.toString(), ClmAnalytics.ClmAnalyticsContentType.LOCATION)
        // The click is logged even when the URL is blank and nothing opens.
        if (storeWebUrl.isNotBlank()) {
            TelmedexWebsiteUtils.openWebsite(storeWebUrl, view.getContext())
        }
    }

    override fun getCurrentLocation(): LatLng? {
        return viewModel.state.currentLocation
    }

    override fun onNavigateClicked(latLng: LatLng) {
        if (locationProvider.isLocationPermissionGranted()) {
            startNavigateTo(latLng)
        } else {
            // Stores the target so onLocationPermissionGranted can start navigation after the user
            // allows it.
            isNavigate = true
            navigateLatLng = latLng
            locationProvider.requestLocationPermission(this)
        }
    }

    private fun startNavigateTo(latLng: LatLng) {
        // For example, latitude 52.5 and longitude 13.4 give "google.navigation:q=52.5,13.4".
        val uri =
            Uri.parse("google.navigation:q=${latLng.latitude},${latLng.longitude}")
        val navigationIntent = Intent(Intent.ACTION_VIEW, uri)
        // Restricts the intent to the Google Maps package. resolveActivity returns null when no
        // installed app handles it, and then the click does nothing.
        navigationIntent.setPackage("com.google.android.apps.maps")
        if (navigationIntent.resolveActivity(view.getContext().packageManager) != null) {
            view.getContext().startActivity(navigationIntent)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Pairs with logScreenShowEvent in onStart.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LocationsScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The map is torn down first, then the provider callbacks are removed in reverse order of
        // registration.
        view.onMapDestroy()
        view.clearMap()
        callbacksHandler.apply {
            removeCallback(callPhoneProvider)
            removeCallback(locationProvider)
        }
    }
}
