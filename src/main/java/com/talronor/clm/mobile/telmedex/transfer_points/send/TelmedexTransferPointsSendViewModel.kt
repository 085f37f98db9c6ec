/*
 * Shows the details of a points transfer by loading the transaction named in the given
 * TelmedexTransferPoints as soon as the view model is created. The init block starts two streams
 * from the transaction use case: first a refresh of the transaction details, then an observation
 * of those details. Each non-null result is copied into the view state together with the
 * transferred points. Both subscriptions are added to disposables, so they live only as long as
 * this view model.
 */
package com.talronor.clm.mobile.telmedex.transfer_points.send

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPoints
import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexTransferPointsSendViewModel(app: Application, transferPoints: TelmedexTransferPoints) :
        TelmedexViewModel<TelmedexTransferPointsContract.TelmedexTransferPointsViewState>(app),
        TelmedexTransferPointsContract.TelmedexTransferPointsSendViewModel {

    /**
     * Resolved from the Kodein injector of the application at construction, so it is ready before
     * the init block runs.
     */
    private val transactionUseCase: TelmedexTransactionsContract.TelmedexTransactionUseCase = injector(app).instance()

    init {
        // This refresh is subscribed with showError = false, and its completion is not awaited
        // before the observation below starts.
        transactionUseCase.updateTransactionDetails(transferPoints.transactionId)
                .subscribeWith(ViewModelCompletableObserver(this, showError = false))
                .addTo(disposables)

        transactionUseCase.getTransactionDetails(transferPoints.transactionId)
                .subscribeWith(ViewModelObserver(this) {
                    // A result whose value is null is skipped and leaves the state unchanged;
                    // otherwise both transaction and points are replaced in one setState call.
                    it.value?.run {
                        setState(state.copy(transaction = this,
                                points = transferPoints.points))
                    }
                })
                .addTo(disposables)
    }

    /**
     * Starting state, used until the first transaction details arrive.
     */
    override fun getDefaultViewState(): TelmedexTransferPointsContract.TelmedexTransferPointsViewState {
        return TelmedexTransferPointsContract.TelmedexTransferPointsViewState()
    }

}
