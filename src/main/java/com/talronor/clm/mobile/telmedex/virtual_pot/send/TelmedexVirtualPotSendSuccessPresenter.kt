/*
 * Drives the success screen shown after a virtual pot send by turning the view's two click streams
 * into navigation. The click subscriptions are made at construction, and the start event logs an
 * analytics view. The finish click always moves to the next screen. The check-details click reads
 * the transaction that the view model loads asynchronously into its state, and routes to its
 * details when an id is present. If there is no id, it asks the view model to post an error, which
 * comes back through handleErrorEvent as a long error snackbar.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot.send

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotErrorResult
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotRoutes
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotSendSuccessView
import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract.TelmedexVirtualPotSendViewState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import io.reactivex.rxkotlin.addTo

class TelmedexVirtualPotSendSuccessPresenter(val view: TelmedexVirtualPotSendSuccessView,
                                            val router: Architecture.Router,
                                            viewModel: TelmedexVirtualPotContract.TelmedexVirtualPotSendViewModel,
                                            private val analytics: ClmAnalytics,
                                            private val uiEventHandler: Architecture.UiEventHandler,
                                            val uiEventResolver: Architecture.UiEventResolver)
    : BasePresenter<TelmedexVirtualPotSendViewState, TelmedexVirtualPotContract.TelmedexVirtualPotSendViewModel>(viewModel, uiEventHandler), TelmedexVirtualPotContract.TelmedexVirtualPotSendSuccessPresenter {

    init {
        // Both subscriptions go into the disposables inherited from BasePresenter, so their
        // lifetime is tied to it; the view's click sources must already exist when the presenter
        // is constructed.
        view.buttonFinishPressed().subscribe { onFinishClick() }.addTo(disposables)
        view.checkDetailsPressed().subscribe { onCheckDetailsClick() }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The analytics constant is a pair whose first and second parts are passed as the two
        // arguments of logView.
        analytics.logView(TelmedexGoogleAnalyticsClassName.VIRTUAL_POT_SUCCESS.first, TelmedexGoogleAnalyticsClassName.VIRTUAL_POT_SUCCESS.second)
    }

    private fun onFinishClick() {
        router.nextScreen()
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // Only the virtual pot error type produces feedback here; any other ErrorResult reaching
        // this override is silently ignored.
        if (errorResult is TelmedexVirtualPotErrorResult) {
            uiEventResolver.showSnackbar(R.string.virtual_pot_send_error_transaction, Architecture.UiEventResolver.Style.ERROR, Architecture.UiEventResolver.Duration.LONG)
        }
    }

    private fun onCheckDetailsClick() {
        // A transaction that has not loaded yet, or one with a null id, falls through to
        // postErrorForEmptyTransaction, and that posts the error handled above.
        viewModel.state.transaction?.transactionId?.let { transactionId ->
                router.nextScreen(TelmedexVirtualPotRoutes.TelmedexTransactionDetailsRoute(transactionId))
        } ?: viewModel.postErrorForEmptyTransaction()
    }
}
