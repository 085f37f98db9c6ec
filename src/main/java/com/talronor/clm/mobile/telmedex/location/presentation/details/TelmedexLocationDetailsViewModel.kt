/*
 * Builds and keeps the state of the detail screen for a single location, fed by reactive streams
 * that all start in the constructor. Each stream's result is merged into the shared view state by
 * copying the current state and changing only its own fields, so streams that finish in any order
 * don't overwrite each other. Every subscription is added to disposables, which ties its lifetime
 * to the view model. Refreshing partners and the location record are the only actions that write
 * remote data, and the location record stream also logs one analytics event.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.details

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexDrivingDistanceUseCase
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationDetailsViewState
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationUseCase
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocation
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract.TelmedexPartnerUseCase
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.domain.user.UserContract.UserUseCase
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxkotlin.addTo

class TelmedexLocationDetailsViewModel(
        app: Application,
        private val location: TelmedexLocationContract.TelmedexLocationDetails
) : TelmedexViewModel<TelmedexLocationDetailsViewState>(app),
        TelmedexLocationContract.TelmedexLocationDetailsViewModel {

    /**
     * Used only to log the store detail view event in refreshLocation.
     */
    private val firebase = app.injector().instance<TelmedexFirebase>()

    private val partnerUseCase = app.injector().instance<TelmedexPartnerUseCase>()
    private val locationUseCase = app.injector().instance<TelmedexLocationUseCase>()
    private val drivingDistanceUseCase = app.injector().instance<TelmedexDrivingDistanceUseCase>()
    private val userUseCase = app.injector().instance<UserUseCase>()

    private val synchronizationUseCase = app.injector().instance<SynchronizationUseCase>()

    private val mapApiKey = app.injector().instance<TelmedexBuildConfig>().googleMapsKey

    /**
     * Partner refresh is started before the partner read, so the read can pick up refreshed data
     * if its stream emits again. Every call here runs while the base class is still being built,
     * so the state they write starts from getDefaultViewState.
     */
    init {
        updatePartners()
        refreshLocation()
        getLastKnownLocation()
        getLocations()
        getPartners()
        getZoomParameter()
    }

    /**
     * Each emission replaces the whole partners list in the state. Errors go to the observer,
     * tagged "getPartners" and shown or hidden by CommonConfig.SHOW_ERROR.
     */
    private fun getPartners() {
        partnerUseCase.getPartners()
                .subscribeWith(
                        ViewModelObserver(this, "getPartners", CommonConfig.SHOW_ERROR) {
                            setState(getState().copy(partners = it))
                        }
                )
                .addTo(disposables)
    }

    /**
     * The Completable has no value to store; success only matters through the partner stream, and
     * failures are handled by the observer under the "updatePartners" tag.
     */
    private fun updatePartners() {
        partnerUseCase.updatePartners()
                .subscribeWith(
                        ViewModelCompletableObserver(this, "updatePartners", CommonConfig.SHOW_ERROR)
                )
                .addTo(disposables)
    }

    /**
     * Public refresh of this location's record; its errors are never shown. Any new data reaches
     * the screen through the stream opened in refreshLocation.
     */
    override fun updateLocation() {
        locationUseCase.updateLocation(location.locationId)
                .subscribeWith(
                        ViewModelCompletableObserver(this, showError = false)
                )
                .addTo(disposables)
    }

    private fun refreshLocation() {
        // An id of 0 skips the whole stream, so the progress flag, location and category lists
        // keep their default values.
        if (location.locationId != 0L) {
            // Store detail view is reported only once per view model
            var isStoreDetailViewEventLogged = false
            // The flag is a local captured by the callback, so it lasts across every emission of
            // this one subscription.
            locationUseCase.observeLocationById(location.locationId)
                    .doOnSubscribe { setState(getState().copy(showProgress = true)) }
                    .doOnError { setState(getState().copy(showProgress = false)) }
                    .subscribeWith(ViewModelObserver(this) {
                        // Both lists are rebuilt on each emission. Active categories always stay
                        // empty here. Available categories hold at most the partner code: code
                        // "AB" gives ["AB"], and a blank code gives [].
                        val availableCategories = mutableListOf<String>()
                        val activeCategories = mutableListOf<String>()

                        // A null value skips both the category and the analytics steps. The state
                        // below still clears the location and lists and hides the progress.
                        it.value?.let { location ->
                            if (location.partnerCode.isNotBlank()) {
                                availableCategories.add(location.partnerCode)
                            }
                            if (!isStoreDetailViewEventLogged) {
                                firebase.log(CLMFirebase.StandardEvents.STORE_DETAIL_VIEW, prepareFirebaseParameters(location))
                                isStoreDetailViewEventLogged = true
                            }
                        }

                        // Progress is turned off on every emission, not only the first one.
                        setState(getState().copy(showProgress = false, location = it.value, availablePartnerCategories = availableCategories, activePartnerCategories = activeCategories))
                    })
                    .addTo(disposables)
        }
    }

    /**
     * Values are copied straight from the location with no checks for blank fields.
     */
    private fun prepareFirebaseParameters(location: TelmedexLocation): Map<CLMFirebase.Parameters, String> {
        return mapOf(
                CLMFirebase.Parameters.BRAND_NAME to location.partnerNameEN,
                CLMFirebase.Parameters.STORE_ID to location.code,
                CLMFirebase.Parameters.STORE_LOCATION_COUNTRY to location.addressCountry,
                CLMFirebase.Parameters.STORE_LOCATION_CITY to location.addressCity
        )
    }

    private fun getLocations() {
        locationUseCase.observeLocationList()
                .subscribeWith(
                        ViewModelObserver(this) {
                            setState(getState().copy(locationsList = it))
                        }
                )
                .addTo(disposables)
    }

    private fun getZoomParameter() {
        // A missing value (null) leaves the zoom at its current value.
        synchronizationUseCase.getParameter("EXT_MA_MP_SEARCH_ZOOM")
                .subscribeWith(
                        ViewModelObserver(this, "getParameter(EXT_MA_MP_SEARCH_ZOOM", CommonConfig.SHOW_ERROR) {
                            // The inner it shadows the outer one and refers to the parameter's own
                            // value, which is turned into a float for the map zoom.
                            it.value?.let {
                                setState(getState().copy(zoom = it.value.toFloat()))
                            }
                        }
                )
                .addTo(disposables)
    }

    private fun getLastKnownLocation() {
        // Errors are hidden. On success the position is stored as a map LatLng built from its
        // latitude and longitude.
        locationUseCase.getLastLocation()
                .subscribeWith(
                        ViewModelSingleObserver(this, showError = false) {
                            setState(getState().copy(lastKnownLocation = LatLng(it.latitude, it.longitude)))
                        }
                )
                .addTo(disposables)
    }

    /**
     * Returns the details passed to the constructor, unchanged.
     */
    override fun getLocation() = location

    override fun getRealDistance(lastKnownLocation: LatLng, location: LatLng) {
    }

    /**
     * Login status is read once, when the default state is built; later changes are not tracked
     * here.
     */
    override fun getDefaultViewState() = TelmedexLocationDetailsViewState(
            isLogged = userUseCase.isLogged()
    )
}
