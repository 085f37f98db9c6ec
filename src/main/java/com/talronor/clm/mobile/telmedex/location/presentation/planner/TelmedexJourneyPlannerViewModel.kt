/*
 * Holds the journey planner view state and updates it from place picks and route requests. A
 * picked place stores its name and coordinates in the state. planJourney needs both sets of
 * coordinates before it asks the directions use case for a route, and it shows progress while the
 * request runs. Success sets a flag that clearSuccessPlanJourney resets, and a failure posts an
 * error event.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.planner

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexDirectionsUseCase
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexJourneyPlannerViewState
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.DirectionApiException
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.location.R
import com.github.salomonbrys.kodein.instance
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class TelmedexJourneyPlannerViewModel(override val app: Application) : TelmedexViewModel<TelmedexJourneyPlannerViewState>(app), TelmedexLocationContract.TelmedexJourneyPlannerViewModel {

    private val directionsUseCase: TelmedexDirectionsUseCase = injector(app).instance()

    /**
     * Declared before the init block so the key is already set when Places.initialize runs,
     * because property initializers and init blocks execute in source order.
     */
    private val apiKey = app.resources.getString(R.string.google_maps_key)

    override fun getDefaultViewState() = TelmedexJourneyPlannerViewState()

    init {
        Places.initialize(app.applicationContext, apiKey);
    }

    override fun onPlaceFromSelected(place: Place?) {
        // A null place clears both the name and the coordinates, which makes planJourney skip the
        // request.
        if (place != null) {
            state = state.copy(from = place.name.toString(), fromPosition = place.latLng)
        } else {
            state = state.copy(from = "", fromPosition = null)
        }
    }

    override fun onPlaceToSelected(place: Place?) {
        if (place != null) {
            state = state.copy(to = place.name.toString(), toPosition = place.latLng)
        } else {
            state = state.copy(to = "", toPosition = null)
        }
    }

    override fun planJourney() {
        val from = state.fromPosition
        val to = state.toPosition

        if (from == null || to == null) {
            // Without both coordinates, only the success flag is reset and no request is made.
            state = state.copy(isSuccessPlanJourney = false)
        } else {
            // The success flag is reset before subscribing, so an earlier success does not carry
            // over into a new attempt.
            state = state.copy(showProgress = true, isSuccessPlanJourney = false)
            // The subscription is added to disposables so it is released with the view model.
            // Completion hides progress and sets success, while an error hides progress and posts
            // an ErrorResult instead.
            directionsUseCase.getDirectionsPolyline(from, to, apiKey, app.applicationContext)
                    .subscribeBy(
                            onComplete = {
                                state = state.copy(showProgress = false, isSuccessPlanJourney = true)
                            },
                            onError = {
                                state = state.copy(showProgress = false)
                                postEvent(ErrorResult(DirectionApiException()))
                            }
                    ).addTo(disposables)
        }
    }

    override fun clearSuccessPlanJourney() {
        // renderView stays false after this until setRenderView is called.
        state = state.copy(renderView = false, isSuccessPlanJourney = false)
    }

    override fun setRenderView() {
        state = state.copy(renderView = true)
    }
}
