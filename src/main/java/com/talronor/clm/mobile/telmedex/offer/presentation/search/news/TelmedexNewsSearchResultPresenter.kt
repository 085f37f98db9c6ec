/*
 * Presents the news search result screen: it renders each view state the base presenter delivers
 * and turns user actions into navigation. Filter, search and item taps each hide the keyboard
 * before the router moves on, so the keyboard does not stay open over the next screen. Screen
 * visibility and the filter and search buttons are logged to analytics, while an item tap is
 * logged through the view model before the detail route opens. No success events are handled here,
 * so all of them go to the base presenter.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.news

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchResultView
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchResultViewModel
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexNewsSearchResultViewState
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class TelmedexNewsSearchResultPresenter(val view: TelmedexNewsSearchResultView,
                                       viewModel: TelmedexNewsSearchResultViewModel,
                                       val router: Router,
                                       uiEventHandler: UiEventHandler,
                                       val uiEventResolver: UiEventResolver,
                                       private val analytics: ClmAnalytics) :
        BasePresenter<TelmedexNewsSearchResultViewState, TelmedexNewsSearchResultViewModel>(
                viewModel, uiEventHandler), TelmedexOffersContract.TelmedexNewsSearchResultPresenter {

    /**
     * Runs on every ON_START, so returning to this screen logs another show event. The hide event
     * is logged on every ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The logged name is the simple class name of NewsSearchResultScreen; the button events
        // append ".filterButton" or ".searchButton" to it.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.NewsSearchResultScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexNewsSearchResultViewState) {
        // Rendering is delegated to the view as it is, with no filtering or transformation here.
        view.render(state)
    }

    override fun onFilterPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.NewsSearchResultScreen::class.simpleName + ".filterButton")
        hideKeyboard()
        // The filter route takes no argument, so the selected filters are not passed from this
        // presenter.
        router.nextScreen(TelmedexOffersRoutes.TelmedexOffersToNewsFilterRoute)
    }

    private fun hideKeyboard() {
        // When the activity is null, the safe call skips hiding and navigation still goes ahead.
        injector(view.getContext()).instance<ActivityWrapper>().activity?.hideKeyboard()
    }

    override fun onSearchPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.NewsSearchResultScreen::class.simpleName + ".searchButton")
        hideKeyboard()
        // Opens the news search route with no query attached.
        router.nextScreen(TelmedexOffersRoutes.TelmedexOffersToNewsSearchRoute)
    }

    override fun toOfferDetails(code: String) {
        hideKeyboard()
        // Selection is logged before navigation, so the event is recorded even if the detail
        // screen fails to open.
        viewModel.logFirebaseSelectItemNewsEvent(code)
        // The same code used for logging is the one passed to the offer details route.
        router.nextScreen(TelmedexOffersRoutes.TelmedexOffersToOfferDetailsRoute(code))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.NewsSearchResultScreen::class.simpleName)
    }
}
