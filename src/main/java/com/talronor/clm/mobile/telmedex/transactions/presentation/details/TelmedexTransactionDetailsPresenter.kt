/*
 * Drives the transaction details screen by rendering each view state from the view model, opening
 * a coupon route and starting a receipt download once storage write permission is available.
 * Download presses are subscribed in init and added to the inherited disposables. When permission
 * is missing, the presenter passes itself as the listener, and a grant then starts the same
 * download. The media provider is added to the callbacks handler on ON_CREATE and removed on
 * ON_DESTROY, while screen show and hide analytics are logged on start and stop.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.media.MediaContract

import io.reactivex.rxkotlin.addTo

class TelmedexTransactionDetailsPresenter(
    val view: TelmedexTransactionsContract.TelmedexTransactionsDetailsView,
    viewModel: TelmedexTransactionsContract.TelmedexTransactionDetailsViewModel,
    val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    private val callbacksHandler: Architecture.CLMCallbacksHandler,
    private val mediaProvider: MediaContract.MediaProvider,
    ) :
    BasePresenter<TelmedexTransactionsContract.TelmedexTransactionDetailsViewState, TelmedexTransactionsContract.TelmedexTransactionDetailsViewModel>(
        viewModel,
        uiEventHandler
    ), TelmedexTransactionsContract.TelmedexTransactionsDetailsPresenter, MediaContract.MediaProvider.WriteExternalPermissionListener {
    init {
        // Download right away if storage permission is granted, otherwise ask for it first
        view.downloadPressed().subscribe {
            // The permission is checked on every press, so a permission revoked after an earlier
            // grant is requested again.
            if (mediaProvider.isWriteExternalPermissionGranted())
                viewModel.downloadReceipt()
            else
                mediaProvider.requestWriteExternalPermission(this)
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // This is paired with removeCallback in onDestroy, which keeps the provider registered for
        // the presenter's created lifetime.
        callbacksHandler.addCallback(mediaProvider)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        // Logged on every ON_START and paired with the hide event logged in onStop.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.TransactionsDetailsScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexTransactionsContract.TelmedexTransactionDetailsViewState) {
        view.render(state)
    }

    /**
     * This finishes a press that found no permission and ends in the same view model call as a
     * granted press.
     */
    override fun onWriteExternalPermissionGranted() {
        viewModel.downloadReceipt()
    }

    /**
     * A denial only logs, so the press is dropped and a later press asks for permission again.
     */
    override fun onWriteExternalPermissionDenied() {
        ClmLogger.log("NO PERMISSION TO WRITE EXTERNAL STORAGE")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.TransactionsDetailsScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        callbacksHandler.removeCallback(mediaProvider)
    }

    /**
     * The coupon id goes into the route unchanged.
     */
    override fun navigateToCoupon(couponId: Long) {
        router.nextScreen(TelmedexTransactionsContract.TelmedexTransactionsRoutes.TelmedexTransactionCouponRoute(couponId))
    }

}
