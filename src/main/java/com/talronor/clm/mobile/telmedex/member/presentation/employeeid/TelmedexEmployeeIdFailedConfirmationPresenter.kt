/*
 * Wires a screen's close and try-again buttons to analytics and navigation. In init it subscribes
 * to both view streams, logs a button click event, then asks the router to go back or forward.
 * Lifecycle callbacks log screen show and hide events under the same name as the clicks. Each
 * subscription is added to the inherited disposables container.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.employeeid

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexEmployeeIdFailedConfirmationPresenter(view: TelmedexMemberContract.TelmedexEmployeeIdFailedConfirmationView,
                                                   viewModel: Architecture.ViewModel<Any>,
                                                   private val router: Architecture.Router,
                                                   uiEventHandler: Architecture.UiEventHandler,
                                                   val analytics: ClmAnalytics) :
    BasePresenter<Any, Architecture.ViewModel<Any>>(viewModel, uiEventHandler), TelmedexMemberContract
.TelmedexEmployeeIdFailedConfirmationPresenter {

    // Subscribing at construction means the view's buttons must already exist when this presenter
    // is built, because the view's stream methods look them up at call time.
    init {
        view.onClosePressed()
            .subscribe {
                // The event name is the nested class's simple name plus a suffix, giving
                // "EditEmployeeIdFailedConfirmationScreen.closeButton". The event is logged before
                // the router call, so it is recorded even as the screen is left.
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId
                    .EditEmployeeIdFailedConfirmationScreen::class.simpleName}.closeButton")
                goBack()
            }
            .addTo(disposables)

        view.onTryAgainPressed()
            .subscribe {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId
                    .EditEmployeeIdFailedConfirmationScreen::class.simpleName}.tryAgainButton")
                // Try again moves forward through the router, not back.
                router.nextScreen()
            }
            .addTo(disposables)
    }

    private fun goBack() {
        router.previousScreen()
    }

    // Logged on every ON_START, while the hide event fires on every ON_STOP.
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Uses the same simpleName as the click events, so the show, hide and click events all
        // carry one screen name.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId
            .EditEmployeeIdFailedConfirmationScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId
            .EditEmployeeIdFailedConfirmationScreen::class.simpleName)
    }

}
