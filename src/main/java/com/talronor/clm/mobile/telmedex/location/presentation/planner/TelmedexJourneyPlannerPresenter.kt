/*
 * Runs the journey planner screen: it sends plan-button presses to the view model, renders view
 * states and lets the user pick the from and to places through the controller. On create it
 * registers the controller with callbacksHandler so activity results reach it. On destroy it
 * clears the controller's listener and unregisters it. Each picker request passes an anonymous
 * listener that, on success, logs the picker view, hands the Place to the view model and moves
 * focus back to the toolbar. A state flagged as a successful plan causes navigation instead of
 * rendering.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.planner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.google.android.libraries.places.api.model.Place
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.rxkotlin.addTo

class TelmedexJourneyPlannerPresenter(
        val view: TelmedexLocationContract.TelmedexJourneyPlannerView,
        viewModel: TelmedexLocationContract.TelmedexJourneyPlannerViewModel,
        private val analytics: ClmAnalytics,
        private val router: Architecture.Router,
        private val uiEventHandler: Architecture.UiEventHandler,
        val uiEventResolver: Architecture.UiEventResolver,
        val callbacksHandler: Architecture.CLMCallbacksHandler,
        private val journeyPlannerController: TelmedexJourneyPlannerController
): BasePresenter<TelmedexLocationContract.TelmedexJourneyPlannerViewState, TelmedexLocationContract.TelmedexJourneyPlannerViewModel>(viewModel, uiEventHandler), TelmedexLocationContract.TelmedexJourneyPlannerPresenter {

    /**
     * Each plan-journey press runs onJourneyPlannerClick. The subscription is kept in disposables
     * so the base presenter can dispose of it.
     */
    init {
        view.onPlanJourneyPressed()
                .subscribe { onJourneyPlannerClick() }
                .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        viewModel.setRenderView()

        analytics.logView(TelmedexGoogleAnalyticsClassName.JOURNEY_PLANNER.first, TelmedexGoogleAnalyticsClassName.JOURNEY_PLANNER.second)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Lets the host forward activity results to the controller's activityResult. onDestroy
        // removes it again.
        callbacksHandler.addCallback(journeyPlannerController)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // If a picker is still open, the controller keeps its listener despite this call.
        journeyPlannerController.clearListener()
        callbacksHandler.removeCallback(journeyPlannerController)
    }

    override fun onViewStateChanged(state: TelmedexLocationContract.TelmedexJourneyPlannerViewState) {
        // A successful plan navigates to the map route and is then cleared in the view model, so a
        // later state does not navigate again. Such a state is not rendered.
        if (state.isSuccessPlanJourney) {
            router.nextScreen(TelmedexLocationContract.TelmedexLocationRoutes.TelmedexLocationJourneyPlannerMapRoute)
            viewModel.clearSuccessPlanJourney()
        } else if (state.renderView) {
            view.render(state)
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        errorResult.cause.let { throwable ->
            if (throwable is TelmedexLocationContract.DirectionApiException) {
                uiEventResolver.showSnackbar(R.string.journer_planner_api_directions_error, Architecture.UiEventResolver.Style.ERROR, Architecture.UiEventResolver.Duration.LONG)
            } else {
                super.handleErrorEvent(errorResult)
            }
        }
    }

    /**
     * Moves focus to the toolbar and invalidates the form before the view model plans the journey.
     */
    private fun onJourneyPlannerClick() {
        view.requestToolbarFocus()
        view.invalidateForm()
        viewModel.planJourney()
    }

    override fun onPlaceFromClicked() {
        // An empty from text becomes null so the picker opens without an initial query. For
        // example, "" gives null and "abc" gives "abc".
        val initialQuery = viewModel.state.from.let { if (it.isNotEmpty()) it else null }
        journeyPlannerController.initiatePlaceChoose(object: TelmedexJourneyPlannerController.JourneyPlannerListener {
            override fun onSuccess(place: Place) {
                analytics.logView(TelmedexGoogleAnalyticsClassName.JOURNEY_PLANNER_PICKER.first, TelmedexGoogleAnalyticsClassName.JOURNEY_PLANNER_PICKER.second)
                viewModel.onPlaceFromSelected(place)
                view.requestToolbarFocus()
            }

            override fun onError(errorMessage: String) {
                // Errors from the from picker, including a cancel ("action canceled"), are
                // recorded as non-fatal Crashlytics exceptions.
                FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessage))
            }
        }, initialQuery)
    }

    override fun onPlaceFromClear() {
        // Null clears the from place in the view model, using the same call as a pick.
        viewModel.onPlaceFromSelected(null)
    }

    override fun onPlaceToClicked() {
        // Same empty-to-null rule as the from field, applied to the to text.
        val initialQuery = viewModel.state.to.let { if (it.isNotEmpty()) it else null }
        journeyPlannerController.initiatePlaceChoose(object: TelmedexJourneyPlannerController.JourneyPlannerListener {
            override fun onSuccess(place: Place) {
                analytics.logView(TelmedexGoogleAnalyticsClassName.JOURNEY_PLANNER_PICKER.first, TelmedexGoogleAnalyticsClassName.JOURNEY_PLANNER_PICKER.second)
                viewModel.onPlaceToSelected(place)
                view.requestToolbarFocus()
            }

            // Errors from the to picker are dropped, unlike those from the from picker, which are
            // recorded.
            override fun onError(errorMessage: String) {}
        }, initialQuery)
    }

    override fun onPlaceToClear() {
        // Null clears the to place in the view model.
        viewModel.onPlaceToSelected(null)
    }
}
