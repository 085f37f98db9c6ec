/*
 * Presenter for the send-message screen that passes events between the view and the view model and
 * logs analytics along the way. A send press logs a click and asks the view for its message data,
 * and sendMessage hands that data to the view model. State changes are rendered on the view, and a
 * success result shows a dialog whose OK button returns to the previous screen. The empty callback
 * is registered with the callbacks handler from ON_CREATE to ON_DESTROY, and screen show and hide
 * events are logged at ON_START and ON_STOP.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation.send_message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.dialog.TelmedexDialog
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactSendMessageDataContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

import io.reactivex.rxkotlin.addTo

class TelmedexContactSendMessagePresenter(
    private val view: TelmedexContactFormContract.TelmedexContactSendMessageView,
    viewModel: TelmedexContactFormContract.TelmedexContactSendMessageViewModel,
    private val router: Architecture.Router,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val callbacksHandler: Architecture.CLMCallbacksHandler,
    private val uiEventResolver: Architecture.UiEventResolver,
    uiEventHandler: Architecture.UiEventHandler,
    val analytics: ClmAnalytics
) : BasePresenter<TelmedexContactFormContract.TelmedexContactSendMessageViewState, TelmedexContactFormContract.TelmedexContactSendMessageViewModel>(
    viewModel,
    uiEventHandler
), TelmedexContactFormContract.TelmedexContactSendMessagePresenter {

    /**
     * Overrides no member, so it relies entirely on the interface's defaults; the same instance
     * must be passed to both addCallback and removeCallback.
     */
    private val callback = object : Architecture.CLMCallback {}

    init {
        // The subscription is kept in the base presenter's disposables, which own its lifetime.
        view.sendPressed().subscribe {
            // The event name is the simple class name plus a suffix, giving
            // "SendMessageScreen.sendMessageButton".
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.SendMessageScreen::class.simpleName}.sendMessageButton")
            view.getMessageData()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Paired with removeCallback in onDestroy.
        callbacksHandler.addCallback(callback)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Paired with the hide event in onStop, so each visible period logs one show event and one
        // hide event.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.SendMessageScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexContactFormContract.TelmedexContactSendMessageViewState) {
        view.render(state)
    }

    /**
     * Every success result gets the same confirmation dialog, and the result itself is not read.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        val title = view.getContext().getString(R.string.labels_contact_send_message_dialog_title)
        val message = view.getContext().getString(R.string.labels_contact_send_message_dialog_message)
        val dialog = TelmedexDialog.getInstance(
            title,
            message,
            {
                // Logged as "SendMessageScreen.okButton" before leaving the screen.
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.SendMessageScreen::class.simpleName}.okButton")
                previousScreen()
            },
            view.getContext().getString(R.string.labels_contact_send_message_dialog_ok)
        )
        navigator.showCLMDialog(dialog)
    }

    override fun previousScreen() {
        router.previousScreen()
    }

    override fun sendMessage(message: TelmedexContactSendMessageDataContract.Request.TelmedexContactSendMessageData) {
        // The view model does the sending, and the presenter adds no checks of its own.
        viewModel.sendMessage(message)
    }

    override fun showPopup(message: String) {
        uiEventResolver.showPopup(message = message)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.SendMessageScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Removes the same instance added in onCreate.
        callbacksHandler.removeCallback(callback)
    }
}
