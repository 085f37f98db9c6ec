/*
 * On start this logs the view and starts the view model. Each state with a detail is routed by
 * status, and each branch builds its own transfer directly from the detail. No branch matches an
 * uncompleted status, so while that status lasts the screen stays put.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.uncompleted

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.PaymentStatusDirection
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexFinishedTransactionStatusTransfer
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentScreenRoute
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexUncompletedTransactionStatusViewModel
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexUncompletedTransactionStatusViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

/**
 * The view model keeps polling while the transaction stays uncompleted; any other status moves
 * on to its own screen.
 */
class TelmedexUncompletedTransactionStatusPresenter(
    private val router: Architecture.Router,
    viewModel: TelmedexUncompletedTransactionStatusViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexUncompletedTransactionStatusViewState, TelmedexUncompletedTransactionStatusViewModel>(viewModel, uiEventHandler),
    TelmedexPaymentContract.TelmedexUncompletedTransactionStatusPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.PAYMENT_UNCOMPLETED.first,
            TelmedexGoogleAnalyticsClassName.PAYMENT_UNCOMPLETED.second
        )
        // Polling starts again on every start, so returning to this screen resumes the check.
        viewModel.onStart()
    }

    override fun onViewStateChanged(state: TelmedexUncompletedTransactionStatusViewState) {
        // A state without a detail does nothing.
        val detail = state.detail ?: return
        when (detail.status) {
            // Only the pending branch copies the intent URL. It also turns the pump number into
            // text, for example 7 gives "7".
            TelmedexPaymentContract.STATUS_PENDING -> router.nextScreen(
                TelmedexPaymentScreenRoute.PendingTransactionStatusRoute(
                    TelmedexCommonTransactionStatusTransfer(
                        intentUrl = detail.ccvIntentUrl,
                        mopId = detail.mopId,
                        mobileTransactionId = detail.mobileTransactionId,
                        pumpNo = detail.pumpNumber.toString(),
                        direction = PaymentStatusDirection.PENDING
                    )
                )
            )
            // The authorized transfer names no intentUrl, so that field takes its constructor
            // default.
            TelmedexPaymentContract.STATUS_AUTHORIZED -> router.nextScreen(
                TelmedexPaymentScreenRoute.AuthorizedTransactionStatusRoute(
                    TelmedexCommonTransactionStatusTransfer(
                        mopId = detail.mopId,
                        mobileTransactionId = detail.mobileTransactionId,
                        pumpNo = detail.pumpNumber.toString(),
                        direction = PaymentStatusDirection.AUTHORIZED
                    )
                )
            )
            TelmedexPaymentContract.STATUS_FINISHED -> router.nextScreen(
                TelmedexPaymentScreenRoute.FinishedTransactionStatusRoute(
                    TelmedexFinishedTransactionStatusTransfer(detail.mobileTransactionId, detail.loyaltyTransactionId, detail.mopId)
                )
            )
            // Failed and aborted routes carry only the mobile transaction id; any status not
            // listed here causes no navigation.
            TelmedexPaymentContract.STATUS_FAILED -> router.nextScreen(TelmedexPaymentScreenRoute.FailedTransactionStatusRoute(detail.mobileTransactionId))
            TelmedexPaymentContract.STATUS_ABORTED -> router.nextScreen(TelmedexPaymentScreenRoute.AbortedTransactionStatusRoute(detail.mobileTransactionId))
        }
    }
}
