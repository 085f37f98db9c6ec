/*
 * On start this logs the view and starts the view model. Each state that carries a detail is then
 * mapped by status to a route. The pending, authorized and uncompleted routes share one transfer
 * built from the detail and differ only in direction. The finished, failed and aborted routes
 * carry their own smaller payloads.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.PaymentStatusDirection
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexCheckingTransactionStatusViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexCheckingTransactionStatusViewState
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexFinishedTransactionStatusTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

/**
 * Waits for the polled transaction and moves on to the screen of the status it reports.
 */
class TelmedexCheckingTransactionStatusPresenter(
    viewModel: TelmedexCheckingTransactionStatusViewModel,
    private val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexCheckingTransactionStatusViewState, TelmedexCheckingTransactionStatusViewModel>(viewModel, uiEventHandler),
    TelmedexPaymentContract.TelmedexCheckingTransactionStatusPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.PAYMENT_CHECK_TRANSACTION.first,
            TelmedexGoogleAnalyticsClassName.PAYMENT_CHECK_TRANSACTION.second
        )
        viewModel.onStart()
    }

    override fun onViewStateChanged(state: TelmedexCheckingTransactionStatusViewState) {
        // States without a detail cause no navigation, so the screen stays on its progress
        // display.
        val detail = state.detail ?: return
        // The pump number becomes text, for example 3 gives "3". Fields not named here take the
        // transfer's constructor defaults.
        val transfer = TelmedexCommonTransactionStatusTransfer(
            intentUrl = detail.ccvIntentUrl,
            mopId = detail.mopId,
            mobileTransactionId = detail.mobileTransactionId,
            pumpNo = detail.pumpNumber.toString()
        )
        // The when has no else, so a status matching none of the six constants leaves the user on
        // this screen.
        when (detail.status) {
            TelmedexPaymentContract.STATUS_PENDING -> router.nextScreen(
                TelmedexPaymentScreenRoute.PendingTransactionStatusRoute(transfer.withDirection(PaymentStatusDirection.PENDING))
            )
            TelmedexPaymentContract.STATUS_AUTHORIZED -> router.nextScreen(
                TelmedexPaymentScreenRoute.AuthorizedTransactionStatusRoute(transfer.withDirection(PaymentStatusDirection.AUTHORIZED))
            )
            TelmedexPaymentContract.STATUS_UNCOMPLETED -> router.nextScreen(
                TelmedexPaymentScreenRoute.UncompletedTransactionStatusRoute(transfer.withDirection(PaymentStatusDirection.UNCOMPLETED))
            )
            // Finished uses a separate transfer that adds the loyalty transaction id, while failed
            // and aborted pass only the mobile transaction id.
            TelmedexPaymentContract.STATUS_FINISHED -> router.nextScreen(
                TelmedexPaymentScreenRoute.FinishedTransactionStatusRoute(
                    TelmedexFinishedTransactionStatusTransfer(detail.mobileTransactionId, detail.loyaltyTransactionId, detail.mopId)
                )
            )
            TelmedexPaymentContract.STATUS_FAILED -> router.nextScreen(TelmedexPaymentScreenRoute.FailedTransactionStatusRoute(detail.mobileTransactionId))
            TelmedexPaymentContract.STATUS_ABORTED -> router.nextScreen(TelmedexPaymentScreenRoute.AbortedTransactionStatusRoute(detail.mobileTransactionId))
        }
    }

    /**
     * Copies every field positionally and sets only the direction. Reordering the transfer's
     * constructor parameters would silently shift values here, because there are no names to catch
     * the change.
     */
    private fun TelmedexCommonTransactionStatusTransfer.withDirection(direction: PaymentStatusDirection) =
        TelmedexCommonTransactionStatusTransfer(intentUrl, mopId, inProgress, mobileTransactionId, pumpNo, direction, payUrl)
}
