/*
 * Presenter for the message board screen. It forwards each view state to the view and sends the
 * user to the details or search screens through the router. Mark-as-read and delete are delegated
 * to the view model. Button clicks and screen show and hide are logged to analytics under the
 * message board screen name. The onStart and onStop handlers rely on the androidx OnLifecycleEvent
 * annotations, so they run only while this presenter is registered as an observer of a lifecycle.
 */
package com.talronor.clm.mobile.telmedex.communication.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

internal class TelmedexMessageBoardPresenter(val view: TelmedexMessageBoardContract.TelmedexMessageBoardView,
                                            val router: Architecture.Router,
                                            viewModel: TelmedexMessageBoardContract.TelmedexMessageBoardViewModel,
                                            uiEventHandler: Architecture.UiEventHandler,
                                            private val analytics: ClmAnalytics
): BasePresenter<TelmedexMessageBoardContract.TelmedexMessageBoardViewState, TelmedexMessageBoardContract.TelmedexMessageBoardViewModel>(viewModel, uiEventHandler), TelmedexMessageBoardContract.TelmedexMessageBoardPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Paired with the hide event in onStop. ON_START fires again each time the screen comes
        // back to the foreground, and ON_STOP each time it leaves.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.MessageBoardScreen::class.simpleName)
    }

    /**
     * The state is passed to the view without filtering or diffing, so every change triggers a
     * render.
     */
    override fun onViewStateChanged(state: TelmedexMessageBoardContract.TelmedexMessageBoardViewState) {
        view.render(state)
    }

    /**
     * Opening a message's details logs no analytics event, unlike the other user actions in this
     * presenter.
     */
    override fun goToDetails(messageId: Long) {
        router.nextScreen(TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexMessageDetailsRoute(messageId))
    }

    override fun onSearchClicked() {
        // The event name joins the screen class's simple name with a suffix, giving
        // "MessageBoardScreen.searchButton".
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.MessageBoardScreen::class.simpleName + ".searchButton")
        router.nextScreen(TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexMessageSearchRoute)
    }

    override fun onMarkAsReadClicked(messageId: Long) {
        // The click is logged before the view model is called, so it is recorded even if marking
        // as read later fails.
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.MessageBoardScreen::class.simpleName + ".markAsReadButton")
        viewModel.markAsRead(messageId)
    }

    override fun onDeleteClicked(messageId: Long) {
        // As with mark-as-read, the event is logged first, whatever the outcome of the delete.
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.MessageBoardScreen::class.simpleName + ".deleteButton")
        viewModel.deleteItem(messageId)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // This uses the same screen name as onStart, so the show and hide events match up as a
        // pair.
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.MessageBoardScreen::class.simpleName)
    }
}
