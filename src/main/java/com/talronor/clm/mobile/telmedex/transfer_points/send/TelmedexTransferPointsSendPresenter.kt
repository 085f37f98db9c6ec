/*
 * Presenter for the transfer-success screen: it subscribes to the view's continue and
 * check-details clicks, logs a screen view on start, and renders view-model state into the view.
 * Continue moves the router forward, and check details opens transaction details for the
 * transaction id held in state.
 */
package com.talronor.clm.mobile.telmedex.transfer_points.send

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import io.reactivex.rxkotlin.addTo

class TelmedexTransferPointsSendPresenter(
    val view: TelmedexTransferPointsContract.TelmedexTransferPointsSendView,
    val router: Architecture.Router,
    viewModel: TelmedexTransferPointsContract.TelmedexTransferPointsSendViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexTransferPointsContract.TelmedexTransferPointsViewState, TelmedexTransferPointsContract.TelmedexTransferPointsSendViewModel>(
    viewModel,
    uiEventHandler
), TelmedexTransferPointsContract.TelmedexTransferPointsSendPresenter {

    init {
        // Subscriptions are made in the constructor, so the view must already expose its button
        // and label; each subscription is added to the inherited disposables.
        view.buttonContinuePressed().subscribe {
            onContinueClick()
        }.addTo(disposables)

        view.checkDetailsPressed().subscribe {
            onCheckDetailsClick()
        }.addTo(disposables)
    }

    /**
     * Runs at ON_START of any lifecycle this presenter observes, so the view is logged again each
     * time that lifecycle starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.TRANSFER_POINTS_SUCCESS.first,
            TelmedexGoogleAnalyticsClassName.TRANSFER_POINTS_SUCCESS.second
        )
    }

    override fun onViewStateChanged(state: TelmedexTransferPointsContract.TelmedexTransferPointsViewState) {
        super.onViewStateChanged(state)
        // States with empty points are skipped, which leaves the view as it was last rendered.
        if (state.points.isNotEmpty()) {
            view.render(state)
        }
    }

    private fun onContinueClick() {
        router.nextScreen()
    }

    private fun onCheckDetailsClick() {
        // With no transaction in state, the click does nothing.
        viewModel.state.transaction?.let { it ->
            router.nextScreen(TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexTransactionDetailsRoute(it.transactionId))
        }
    }
}
