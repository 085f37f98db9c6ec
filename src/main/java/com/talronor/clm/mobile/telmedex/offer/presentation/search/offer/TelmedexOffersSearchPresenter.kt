/*
 * Drives the offer-and-coupon search screen by sending typed text to the view model, logging
 * analytics, and turning view model success results into navigation. Typed text flows from the
 * view's query stream into the view model. Pressing done saves a recent search. That save's
 * success result asks the view model to prepare a dependent predicate, and that success opens the
 * result screen with the query held in view model state. Pressing back only asks the view model to
 * clear the predicate, and the screen is popped once the clear reports success.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.offer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexSearchOffersToCouponDetailsRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexSearchOffersToOfferDetailsRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexSearchOffersToOffersSearchResultRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersSearchView
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersSearchViewModel
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersSearchViewState
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.CleanSearchPredicateForSearchOfferAndCouponSuccessResult
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.OfferCouponId
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.PrepareDependentPredicateForSearchOfferAndCouponSuccessResult
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.SavedRecentSearchOfferOrCouponSuccessResult
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract.SearchItem.SearchRecentItem
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class TelmedexOffersSearchPresenter(
        val view: TelmedexOffersSearchView,
        viewModel: TelmedexOffersSearchViewModel,
        val router: Architecture.Router,
        uiEventHandler: Architecture.UiEventHandler,
        val uiEventResolver: Architecture.UiEventResolver,
        private val analytics: ClmAnalytics
) : BasePresenter<TelmedexOffersSearchViewState, TelmedexOffersSearchViewModel>(viewModel, uiEventHandler),
        TelmedexOffersContract.TelmedexOffersSearchPresenter {

    init {
        // The keyboard is hidden as soon as the presenter is constructed, before any query text
        // arrives.
        hideKeyboard()
        // The subscription is added to the base presenter's disposables, so its lifetime follows
        // that container. Each emission is handled on the main thread. Text such as "  " requests
        // all search data, while " pizza " is sent trimmed as "pizza".
        view.queryTextChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!it.isBlank()) {
                        viewModel.queryData(it.trim())
                    } else {
                        viewModel.requestAllSearchData()
                    }
                }.addTo(disposables)
    }

    private fun hideKeyboard() {
        // The activity is resolved through the view context's injector. If getActivity returns
        // null, the keyboard is left as it is.
        val activity = view.getContext().injector().instance<ActivityWrapper>().getActivity()

        activity?.let {
            it.hideKeyboard()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The screen name is the simple class name of the OffersSearchScreen analytics id. The
        // same string prefixes each button event name below.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.OffersSearchScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexOffersSearchViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // The first two branches form a chain: a saved recent search triggers predicate
        // preparation, and a prepared predicate triggers navigation. A cleared predicate ends the
        // screen. Any other result is passed to the base presenter.
        when(successResult) {
            is SavedRecentSearchOfferOrCouponSuccessResult -> {
                // The query is read from view model state, not from the text passed to
                // onSearchDoneClicked.
                navigateToSearchResult(viewModel.state.query)
            }
            is PrepareDependentPredicateForSearchOfferAndCouponSuccessResult -> {
                hideKeyboard()
                // The route carries whatever query the view model state holds when this result
                // arrives.
                router.nextScreen(TelmedexSearchOffersToOffersSearchResultRoute(viewModel.state.query))
            }
            is CleanSearchPredicateForSearchOfferAndCouponSuccessResult -> {
                hideKeyboard()
                // The screen is left only after the view model confirms the clear, so the back
                // press waits on that round trip.
                router.previousScreen()
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    private fun navigateToSearchResult(query: String) {
        // Both the done path, after saving, and the recent item path end here. Navigation waits
        // for the matching success result.
        viewModel.prepareDependentPredicate(query)
    }

    override fun onBackPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.OffersSearchScreen::class.simpleName + ".backButton")
        // No navigation happens here. The screen is popped only when the clear success result
        // arrives in handleSuccessEvent.
        viewModel.clearSearchPredicate()
    }

    override fun onClearInputSearchPressed() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.OffersSearchScreen::class.simpleName + ".resetButton")
        // Only the view's input is cleared here. No view model call is made.
        view.cleanSearchInput();
    }

    override fun onSearchDoneClicked(query: String) {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.OffersSearchScreen::class.simpleName + ".searchDoneButton", query, ClmAnalytics.ClmAnalyticsContentType.OFFER)
        // A blank query is still logged, but it is neither saved nor searched.
        if (query.isNotBlank()) {
            viewModel.saveRecentSearch(query)
        }
    }

    override fun onSearchRecentItemClicked(item: SearchRecentItem) {
        // The recent item's title becomes the query, and it skips the saving step that done takes.
        navigateToSearchResult(item.title)
    }

    override fun onSearchSuggestionItemClicked(id: String) {
        // The offer id wins when present, so an id holding both an offer and a coupon opens offer
        // details. If neither is present, nothing happens and the keyboard stays open.
        val offerCouponId = OfferCouponId.deserializeOfferCouponId(id)
        val offerId = offerCouponId.offerId
        if (offerId != null) {
            hideKeyboard()
            router.nextScreen(TelmedexSearchOffersToOfferDetailsRoute(offerId))
        } else {
            offerCouponId.couponId?.let { couponId ->
                hideKeyboard()
                router.nextScreen(TelmedexSearchOffersToCouponDetailsRoute(couponId))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Paired with ON_START. Each start logs a show event and each stop logs a hide event.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.OffersSearchScreen::class.simpleName)
    }
}
