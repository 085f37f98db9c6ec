/*
 * Presenter for the screen shown after a confirmation email is sent. Its init subscribes to the
 * view's close and done click streams. Either one logs a button click and then returns to the
 * previous screen through the router, and both subscriptions go into the presenter's disposables.
 * The view is used only there and is not kept. Lifecycle annotations tie onStart and onStop to
 * screen show and hide analytics, and both use the same screen name.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexSuccessSentEmailConfirmationPresenter(
        view: TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationView,
        viewModel: Architecture.ViewModel<Any>,
        private val router: Architecture.Router,
        uiEventHandler: Architecture.UiEventHandler,
        val analytics: ClmAnalytics
) : BasePresenter<Any, Architecture.ViewModel<Any>>(viewModel, uiEventHandler), TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationPresenter  {

    init {
        view.onClosePressed().subscribe {
            // simpleName of the nested class gives the prefix, so this logs
            // SuccessSentEmailConfirmationScreen.closeButton. The done button below uses the same
            // prefix with doneButton, and the lifecycle events use the bare prefix as the screen
            // name.
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.SuccessSentEmailConfirmationScreen::class.simpleName}.closeButton")
            goBack()
        }.addTo(disposables)

        view.onDonePressed().subscribe {
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.SuccessSentEmailConfirmationScreen::class.simpleName}.doneButton")
            goBack()
        }.addTo(disposables)
    }

    private fun goBack() {
        router.previousScreen()
    }

    /**
     * The show event fires on every start. The hide event below fires on every stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.SuccessSentEmailConfirmationScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.SuccessSentEmailConfirmationScreen::class.simpleName)
    }
}
