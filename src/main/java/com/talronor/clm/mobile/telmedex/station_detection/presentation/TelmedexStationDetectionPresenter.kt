/*
 * Drives a screen that finds the closest station from the device location and lets the user choose
 * one. onStart checks the location permission. If it is granted, the presenter starts the
 * animation and asks the view model to refresh. If not, it requests the permission with itself as
 * listener, and both the granted and denied results lead to a refresh. New view model states come
 * back through onViewStateChanged, which renders them. Click subscriptions are made in init and
 * collected in disposables. The location provider is registered as a callback from ON_CREATE until
 * ON_DESTROY.
 */
package com.talronor.clm.mobile.telmedex.station_detection.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.station_detection.TelmedexStationDetectionContract
import com.talronor.clm.mobile.telmedex.station_detection.TelmedexStationDetectionContract.TelmedexStationDetectionView
import com.talronor.clm.mobile.telmedex.station_detection.TelmedexStationDetectionContract.TelmedexStationDetectionViewModel
import com.talronor.clm.mobile.telmedex.station_detection.TelmedexStationDetectionContract.TelmedexStationDetectionViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.location.LocationContract
import io.reactivex.rxkotlin.addTo
import java.io.Serializable

class TelmedexStationDetectionPresenter(
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    val view: TelmedexStationDetectionView,
    viewModel: TelmedexStationDetectionViewModel,
    private val analytics: ClmAnalytics,
    val locationProvider: LocationContract.LocationProvider,
    val callbacksHandler: Architecture.CLMCallbacksHandler,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexStationDetectionViewState, TelmedexStationDetectionViewModel>(viewModel, uiEventHandler),
    TelmedexStationDetectionContract.TelmedexStationDetectionPresenter, LocationContract.LocationProvider.Listener {

    init {
        // Each continue click logs two view events before routing. It routes only when the state
        // holds a selected item id, so a click with nothing selected logs and does nothing more.
        view.onContinueClick()
            .subscribe {
            analytics.logView(TelmedexGoogleAnalyticsClassName.LOCATIONS_PICKER.first, TelmedexGoogleAnalyticsClassName.LOCATIONS_PICKER.second)
            analytics.logView(TelmedexGoogleAnalyticsClassName.STATION_DETECTION_SELECT_STATION.first, TelmedexGoogleAnalyticsClassName.STATION_DETECTION_SELECT_STATION.second)

            // Reads the current state snapshot at click time, so the selection must already have
            // been passed in through setSelectedItem.
            viewModel.state.selectedItemId?.let {
                viewModel.route.id = it
                router.nextScreen(viewModel.route as Serializable)
            }
        }.addTo(disposables)

        view.onTryAgainClick().subscribe {
            view.renderAnimation()
            viewModel.refreshClosestStationData()
        }.addTo(disposables)
    }

    /**
     * Routes straight to the next screen with the given id, skipping the selected item held in
     * state.
     */
    override fun returnLocation(id: Long) {
        viewModel.route.id = id
        router.nextScreen(viewModel.route as Serializable)
    }

    override fun setSelectedItem(id: Long?) {
        viewModel.setSelectedItem(id)
    }

    override fun onViewStateChanged(state: TelmedexStationDetectionViewState) {
        // A null or false flag skips the analytics event, but the state is still rendered. Each
        // emitted state whose flag is true logs the failure event again.
        state.closestStationError?.let {
            if (it) sendClosestStationErrorAnalytics() }
        view.render(state)
    }

    override fun onLocationPermissionGranted() {
        view.renderAnimation()
        viewModel.refreshClosestStationData()
    }

    /**
     * A refused permission still triggers a refresh, but no animation is shown.
     */
    override fun onLocationPermissionDenied() {
        viewModel.refreshClosestStationData()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The cast throws ClassCastException if the provider does not also implement CLMCallback.
        callbacksHandler.addCallback(locationProvider as Architecture.CLMCallback)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.STATION_DETECTION_CHECKING_POSITION.first, TelmedexGoogleAnalyticsClassName.STATION_DETECTION_CHECKING_POSITION.second)
        analytics.logView(TelmedexGoogleAnalyticsClassName.LOCATIONS_DETECTION.first, TelmedexGoogleAnalyticsClassName.LOCATIONS_DETECTION.second)
        if (locationProvider.isLocationPermissionGranted()) {
            view.renderAnimation()
            viewModel.refreshClosestStationData()
        } else {
            // The answer comes back through onLocationPermissionGranted or
            // onLocationPermissionDenied, since this presenter is the listener.
            locationProvider.requestLocationPermission(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The view's final analytics state picks the closing event: EMPTY logs not-at-station,
        // MULTIPLE logs select-station, and any other state logs nothing.
        when (view.getAnalyticsState()) {
            TelmedexStationDetectionScreen.ViewState.EMPTY -> analytics.logView(TelmedexGoogleAnalyticsClassName.STATION_DETECTION_NOT_AT_STATION.first,
                TelmedexGoogleAnalyticsClassName.STATION_DETECTION_NOT_AT_STATION.second)
            TelmedexStationDetectionScreen.ViewState.MULTIPLE -> analytics.logView(TelmedexGoogleAnalyticsClassName.STATION_DETECTION_SELECT_STATION.first,
                TelmedexGoogleAnalyticsClassName.STATION_DETECTION_SELECT_STATION.second)
            else -> null
        }
        // Undoes the ON_CREATE registration so the provider stops getting callbacks after the
        // screen is gone.
        callbacksHandler.removeCallback(locationProvider as Architecture.CLMCallback)
        view.onMapDestroy()
    }

    private fun sendClosestStationErrorAnalytics() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.STATION_DETECTION_FAILED.first, TelmedexGoogleAnalyticsClassName.STATION_DETECTION_FAILED.second)
    }

    override fun isLocationPermissionGranted(): Boolean {
        return locationProvider.isLocationPermissionGranted()
    }

    /**
     * For example, typeCode "A" with a list entry whose code is "A" returns that entry's sflId. A
     * null code or no match returns null, and with duplicate codes the first entry wins.
     */
    override fun getLocationImageId(typeCode: String?): String? {
        typeCode ?: return null
        return viewModel.state.locationTypeList.firstOrNull { typeCode == it.code }?.sflId
    }
}
