/*
 * Presents a single message's details. Each new view state is rendered on the view, and screen
 * show and hide analytics are logged on start and stop. Pressing delete logs a click and asks the
 * view model to delete the message. The screen routes back only when the deletion success result
 * arrives through handleSuccessEvent, not when delete is pressed. The OnLifecycleEvent methods run
 * only once the presenter is observing a lifecycle.
 */
package com.talronor.clm.mobile.telmedex.communication.presentation.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageDeletedResult
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageDetailsView
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageDetailsViewModel
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageDetailsViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics.ClmAnalyticsContentType
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

class TelmedexMessageDetailsPresenter(
    val view: TelmedexMessageDetailsView,
    val router: Architecture.Router,
    viewModel: TelmedexMessageDetailsViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val analytics: ClmAnalytics
) : BasePresenter<TelmedexMessageDetailsViewState, TelmedexMessageDetailsViewModel>(viewModel, uiEventHandler),
    TelmedexMessageBoardContract.TelmedexMessageDetailsPresenter {

    /**
     * ON_START can fire many times per lifecycle, each paired with the hide event on ON_STOP. The
     * message id is sent as text.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Uses the same screen name, message id and content type as onStop, so each show event can
        // be matched to its hide event.
        analytics.logScreenShowEvent(
            TelmedexAnalyticsItemId.MessageSearchScreen::class.simpleName,
            viewModel.messageId.toString(),
            ClmAnalyticsContentType.MESSAGE_BOARD
        )
    }

    override fun onViewStateChanged(state: TelmedexMessageDetailsViewState) {
        // Base handling runs first, then the view draws the state.
        super.onViewStateChanged(state)

        view.render(state)
    }

    override fun onDeleteClicked() {
        // The button id is the item class's simple name followed by ".deleteButton", which gives
        // "MessageBoardScreen.deleteButton".
        analytics.logButtonClickEvent(
            TelmedexAnalyticsItemId.MessageBoardScreen::class.simpleName.plus(MESSAGE_DELETE)
        )

        // The outcome comes back later as a success result rather than from this call.
        viewModel.deleteMessage()
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Only a deletion result navigates back. Any other success result falls through to the
        // base handling.
        when(successResult) {
            is TelmedexMessageDeletedResult -> {
                router.previousScreen()
            } else -> super.handleSuccessEvent(successResult)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Mirrors onStart field for field, so the hide event pairs with the show logged at
        // ON_START.
        analytics.logScreenHideEvent(
            TelmedexAnalyticsItemId.MessageSearchScreen::class.simpleName,
            viewModel.messageId.toString(),
            ClmAnalyticsContentType.MESSAGE_BOARD
        )
    }

    companion object {
        private const val MESSAGE_DELETE = ".deleteButton"
    }
}
