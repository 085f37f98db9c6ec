/*
 * Shows the result of a successful employee ID edit and sends the user back when they tap close or
 * done. The view's two click streams are subscribed once, when the presenter is built. Each tap
 * logs a button event and then asks the router for the previous screen. Lifecycle start and stop
 * log the screen as shown or hidden, all under one name.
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

class TelmedexEmployeeIdSuccessConfirmationPresenter(
    view: TelmedexMemberContract.TelmedexEmployeeIdSuccessConfirmationView,
    viewModel: Architecture.ViewModel<Any>,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val analytics: ClmAnalytics
) : BasePresenter<Any, Architecture.ViewModel<Any>>(viewModel, uiEventHandler),
    TelmedexMemberContract.TelmedexEmployeeIdSuccessConfirmationPresenter {

    /**
     * The view's click streams must already exist when the presenter is constructed. Each
     * subscription goes into the inherited disposables so they can be released together.
     */
    init {
        view.onClosePressed()
            .subscribe {
                // The event name is the class's simple name plus a suffix, for example
                // "EditEmployeeIdSuccessConfirmationScreen.closeButton".
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.EditEmployeeIdSuccessConfirmationScreen::class.simpleName}.closeButton")
                goBack()
            }
            .addTo(disposables)
        view.onDonePressed()
            .subscribe {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.EditEmployeeIdSuccessConfirmationScreen::class.simpleName}.doneButton")
                goBack()
            }.addTo(disposables)
    }

    /**
     * Both buttons share this, so close and done differ only in the name they log.
     */
    private fun goBack() {
        router.previousScreen()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Logged on every ON_START, so coming back to this screen logs show again, while hide is
        // logged on every ON_STOP.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.EditEmployeeIdSuccessConfirmationScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.EditEmployeeIdSuccessConfirmationScreen::class.simpleName)
    }

}
