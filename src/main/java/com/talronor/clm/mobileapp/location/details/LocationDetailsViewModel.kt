/*
 * Holds the details screen state and fills in its location from the use case on request.
 */
package com.talronor.clm.mobileapp.location.details

import android.app.Application
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.location.LocationContract
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.subscribeBy

class LocationDetailsViewModel(app: Application) : BaseViewModel<LocationContract.LocationDetailsState>(app),
    LocationContract.LocationDetailsViewModel {

    private val useCase: LocationContract.LocationUseCase = injector(app).kodein.instance()

    /**
     * Each call adds a new subscription. Failures are only logged and leave the previous location
     * in state; if calls overlap, the last one to succeed sets the location.
     */
    override fun getLocation(locationId: String) {
        addToDisposables(useCase.observeLocation(locationId).subscribeBy(
            onError = { ClmLogger.log("Location error: $it") },
            onSuccess = { state = state.copy(location = it) }))
    }

    override fun getDefaultViewState() = LocationContract.LocationDetailsState()
}
