/*
 * Connects the card-details view to its view model and router. At construction it subscribes to
 * the remove and set-as-default click streams, calls the matching view model action on each click,
 * and collects the subscriptions in disposables. Each new view state is turned into one outcome: a
 * spinner, a return to the previous screen, or a full render.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexPaymentCardDetailsPresenter(
        private val view: TelmedexPaymentContract.TelmedexPaymentCardDetailsView,
        viewModel: TelmedexPaymentContract.TelmedexPaymentCardDetailsViewModel,
        private val router: Architecture.Router,
        val analytics: ClmAnalytics,
        uiEventHandler : Architecture.UiEventHandler
    ) : BasePresenter<TelmedexPaymentContract.TelmedexPaymentCardDetailsViewState, TelmedexPaymentContract.TelmedexPaymentCardDetailsViewModel>(viewModel,uiEventHandler), TelmedexPaymentContract.TelmedexPaymentCardDetailsPresenter {

    /**
     * Both subscriptions are made once, at construction, so the view's click streams must be ready
     * before this presenter is built.
     */
    init {
        view.buttonRemovePressed().subscribe {
            viewModel.removeCard()
        }.addTo(disposables)
        view.buttonSetAsDefaultPressed().subscribe {
            viewModel.setAsDefault()
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {

        // Uses the pair's first and second values as the two logView arguments, so each lifecycle
        // start logs the view again.
        analytics.logView(TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS.first,TelmedexGoogleAnalyticsClassName.PAYMENT_METHODS.second)
    }

    override fun onViewStateChanged(state: TelmedexPaymentContract.TelmedexPaymentCardDetailsViewState) {
        // Branches are checked in order. A state with showProgressBar set only shows the spinner,
        // even if isSuccessfulRemoved is also true. A successful removal hides the spinner and
        // navigates back without rendering. Any other state goes to render whole.
        when {
            state.showProgressBar -> view.showProgressBar()
            state.isSuccessfulRemoved -> {
                view.hideProgressBar()
                router.previousScreen()
            }
            else -> view.render(state)
        }
    }
}
