/*
 * Drives the message search result screen. Each state from the view model goes to the view for
 * rendering, and each user tap is passed to the router to open another screen or to the view model
 * to mark a message read or delete it. Every tap except opening details is logged to analytics
 * first. Lifecycle start and stop log the screen's show and hide events. Each button event name is
 * the simple name of the screen's analytics item, a dot, then the button's name.
 */
package com.talronor.clm.mobile.telmedex.communication.presentation.search.result

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.hideKeyboard
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance

class TelmedexMessageSearchResultPresenter(
    val view: TelmedexMessageBoardContract.TelmedexMessageSearchResultView,
    viewModel: TelmedexMessageBoardContract.TelmedexMessageSearchResultViewModel,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    private val analytics: ClmAnalytics
) : BasePresenter<TelmedexMessageBoardContract.TelmedexMessageSearchResultViewState, TelmedexMessageBoardContract.TelmedexMessageSearchResultViewModel>(viewModel, uiEventHandler),
    TelmedexMessageBoardContract.TelmedexMessageSearchResultPresenter {

    /**
     * A show event is logged on every start, so coming back to this screen logs it again, while
     * the matching hide event is logged on every stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.MessageSearchResultScreen::class.simpleName)
    }

    /**
     * Each state is passed to the view unchanged and at once, so the view alone decides how to
     * draw it.
     */
    override fun onViewStateChanged(state: TelmedexMessageBoardContract.TelmedexMessageSearchResultViewState) {
        view.render(state)
    }

    override fun onFilterPressed() {
        analytics.logButtonClickEvent(
            "${TelmedexAnalyticsItemId.MessageSearchResultScreen::class.simpleName}.filterButton"
        )
        // The keyboard is hidden before routing, so it is not left open over the next screen.
        hideKeyboard()
        router.nextScreen(TelmedexBrandsContract.TelmedexBrandsRoutes.TelmedexBrandsToAllBrandsFilterRoute)
    }

    /**
     * The activity wrapper is taken from the injector of the view's context; when it holds no
     * activity, the safe call skips hiding and nothing happens.
     */
    private fun hideKeyboard() {
        (view.getContext().injector() as KodeinAwareBase)
            .instance<ActivityWrapper>().activity?.hideKeyboard()
    }

    override fun onSearchPressed() {
        analytics.logButtonClickEvent(
            "${TelmedexAnalyticsItemId.MessageSearchResultScreen::class.simpleName}.searchButton"
        )
        hideKeyboard()
        router.nextScreen(TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexMessageSearchRoute)
    }

    override fun goToDetails(messageId: Long) {
        // The message id travels inside the route, and no click event is logged here.
        router.nextScreen(TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexMessageDetailsRoute(messageId))
    }

    override fun onMarkAsReadClicked(messageId: Long) {
        analytics.logButtonClickEvent(
            "${TelmedexAnalyticsItemId.MessageSearchResultScreen::class.simpleName}.markAsReadButton"
        )
        // Only the id is forwarded; the presenter never changes the view itself, so a change can
        // only show up through a later state.
        viewModel.markAsRead(messageId)
    }

    override fun onDeleteClicked(messageId: Long) {
        analytics.logButtonClickEvent(
            "${TelmedexAnalyticsItemId.MessageSearchResultScreen::class.simpleName}.deleteButton"
        )
        viewModel.deleteItem(messageId)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.MessageSearchResultScreen::class.simpleName)
    }
}
