/*
 * Drives the address delete screen. Each click on the view's delete stream logs an analytics event
 * and asks the view model to delete the address, and the outcome comes back through the base
 * presenter's success and error hooks. A deletion result and every error both end by leaving the
 * screen through the router. Screen show and hide events are logged on lifecycle start and stop.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.address

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.member.AddressContract
import com.talronor.clm.mobileapp.member.R
import io.reactivex.rxkotlin.addTo

class TelmedexAddressDeletePresenter(
    private val view: TelmedexMemberContract.TelmedexAddressDeleteView,
    viewModel: TelmedexMemberContract.TelmedexAddressDeleteViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    val analytics: ClmAnalytics
) : BasePresenter<TelmedexMemberContract.TelmedexAddressDeleteViewState, TelmedexMemberContract.TelmedexAddressDeleteViewModel>(viewModel, uiEventHandler),
    TelmedexMemberContract.TelmedexAddressDeletePresenter {

    init {
        // The subscription is added to disposables so it is released along with the presenter's
        // other subscriptions; each click is logged before the delete starts.
        view.deleteClicks()
            .subscribe {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.AddressDeleteScreen::class.simpleName + ".deleteButton")
                viewModel.deleteAddress()
            }
            .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.AddressDeleteScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexMemberContract.TelmedexAddressDeleteViewState) = view.render(state)

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Any other success result leaves the user on this screen.
        if (successResult is AddressContract.AddressDeletedResult) {
            router.previousScreen()
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // A forbidden modification gets its own error popup; every other error goes to the base
        // presenter's default handling.
        if (errorResult.cause is AddressContract.ForbiddenAddressModificationException) {
            uiEventResolver.showPopup(
                message = view.getContext().getString(R.string.labels_member_error_forbiddenAddressModificationError),
                style = Architecture.UiEventResolver.Style.ERROR
            )
        } else {
            super.handleErrorEvent(errorResult)
        }
        // This runs for every error, after either the popup or the default handling, so a failed
        // delete also closes the screen.
        router.previousScreen()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.AddressDeleteScreen::class.simpleName)
    }
}
