/*
 * Presents the screen that looks for a transaction left pending. On start it logs the view. A
 * try-again click reruns the view model's search, and each new state selects one of three
 * displays: failure, navigation to the checking screen, or the waiting animation.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.checking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexCheckPendingTransactionViewState
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import io.reactivex.rxkotlin.addTo

class TelmedexCheckPendingTransactionPresenter(
    val view: TelmedexPaymentContract.TelmedexCheckPendingTransactionView,
    viewModel: TelmedexPaymentContract.TelmedexCheckPendingTransactionViewModel,
    val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexCheckPendingTransactionViewState, TelmedexPaymentContract.TelmedexCheckPendingTransactionViewModel>(viewModel, uiEventHandler),
    TelmedexPaymentContract.TelmedexCheckPendingTransactionPresenter {

    init {
        // The search clears isError when it subscribes, so a retry moves the screen back to the
        // animation branch until the new result arrives.
        view.onTryAgainClick()
            .subscribe { viewModel.searchPendingTransaction() }
            .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(TelmedexGoogleAnalyticsClassName.PAYMENT_PENDING.first, TelmedexGoogleAnalyticsClassName.PAYMENT_PENDING.second)
    }

    override fun onViewStateChanged(state: TelmedexCheckPendingTransactionViewState) {
        // The branches are checked in order. An error wins even when an id is also set, and a
        // state without error whose id is 0 falls through to the waiting animation. That includes
        // both a search still running and one that returned 0.
        when {
            state.isError -> {
                view.stopAnimation()
                view.showFailedDescription()
                view.showTryAgainButton()
            }
            // A pending transaction is followed on the checking screen, which polls its status.
            state.mobileTransactionId != 0L -> router.nextScreen(
                TelmedexPaymentScreenRoute.CheckingTransactionStatusRoute(
                    TelmedexCommonTransactionStatusTransfer(mobileTransactionId = state.mobileTransactionId, inProgress = true)
                )
            )
            else -> {
                view.hideTryAgainButton()
                view.showDefaultDescription()
                view.startAnimation()
            }
        }
    }
}
