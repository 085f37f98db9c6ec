/*
 * Runs the incomplete-profile screen by reacting to its buttons and lifecycle. In init it
 * subscribes to the view's three click streams: each click logs an analytics event, then either
 * routes to the fill-profile route or asks the view model to log out. A back press also logs out,
 * but without a click event. The logout outcome arrives later through handleSuccessEvent, where a
 * logout result routes to login. onStart and onStop log matching show and hide events.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.incompleteprofile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

import io.reactivex.rxkotlin.addTo

class TelmedexIncompleteProfilePresenter(
    view: TelmedexMemberContract.TelmedexIncompleteProfileView,
    viewModel: TelmedexMemberContract.TelmedexIncompleteProfileViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    uiEventResolver: Architecture.UiEventResolver,
    val analytics: ClmAnalytics
) : BasePresenter<TelmedexMemberContract.TelmedexIncompleteProfileViewState, TelmedexMemberContract.TelmedexIncompleteProfileViewModel>(viewModel, uiEventHandler),
    TelmedexMemberContract.TelmedexIncompleteProfilePresenter {

    /**
     * Assigned in init from the constructor parameters of the same name, before the subscriptions
     * below use the view.
     */
    val view: TelmedexMemberContract.TelmedexIncompleteProfileView
    val uiEventResolver: Architecture.UiEventResolver

    //region init
    init {
        this.view = view
        this.uiEventResolver = uiEventResolver

        // Close only starts the logout; the screen changes when the view model posts its logout
        // result, which handleSuccessEvent turns into the login route.
        view.closePressed()
            .subscribe { logEvent(); logout() }
            .addTo(disposables)

        view.completeProfilePressed()
            .subscribe {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.IncompleteDataScreen::class.simpleName}.competeProfileButton")
                router.nextScreen(TelmedexMemberContract.TelmedexMemberRoutes.TelmedexIncompleteProfileToFillIncompleteProfileRoute)
            }
            .addTo(disposables)

        // Same logout path as close, but the click is logged under the doNotCompleteButton item
        // id.
        view.doNotCompletePressed()
            .subscribe {
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.IncompleteDataScreen::class.simpleName}.doNotCompleteButton")
                logout()
            }
            .addTo(disposables)
    }
    //endregion

    private fun logEvent() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.IncompleteDataScreen::class.simpleName}.closeButton")
    }

    private fun logout() {
        viewModel.logout()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.IncompleteDataScreen::class.simpleName)
    }

    /**
     * Only a logout result is routed here; any other success result falls back to the base
     * presenter's handling.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        if (successResult is TelmedexMemberContract.TelmedexSuccessLogoutResult) {
            router.nextScreen(TelmedexMemberContract.TelmedexMemberRoutes.TelmedexIncompleteProfileToLoginRoute)
        } else {
            super.handleSuccessEvent(successResult)
        }
    }

    /**
     * Back triggers logout directly, so unlike close and do-not-complete no click event is logged.
     */
    override fun onBackPressed() {
        logout()
    }

    /**
     * Pairs with the show event from onStart.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.IncompleteDataScreen::class.simpleName)
    }
}
