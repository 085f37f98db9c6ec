/*
 * Loads one transaction for the details screen. At construction it subscribes to the use case's
 * stream for the id and turns each present value into state: the transaction plus a list of label
 * and value rows. It also starts an update whose outcome is ignored.
 */
package com.talronor.clm.mobileapp.transaction.presentation

import android.app.Application
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.transaction.R
import com.talronor.clm.mobileapp.transaction.TransactionContract
import com.talronor.clm.mobileapp.transaction.data.model.Transaction
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.subscribeBy

class TransactionDetailsViewModel(private val app: Application, override val transactionId: Long) :
    BaseViewModel<TransactionContract.TransactionDetailsViewState>(app), TransactionContract.TransactionDetailsViewModel {

    /**
     * Resolved from the application's injector when the view model is created, not passed in.
     */
    private val useCase: TransactionContract.TransactionUseCase = injector(app).kodein.instance()

    init {
        // An empty optional leaves the state as it was, and errors are only logged.
        addToDisposables(useCase.getTransaction(transactionId).subscribeBy(
            onError = { ClmLogger.log("Transaction details error: $it") },
            onNext = { optional ->
                optional.value?.let { state = state.copy(transaction = it, transactioDetailsList = detailsOf(it)) }
            }))
        // Both the error and completion handlers are empty, so the update's outcome never changes
        // the state here.
        addToDisposables(useCase.updateTransaction(transactionId).subscribeBy(onError = { }, onComplete = { }))
    }

    /**
     * Builds five rows in a fixed order: date, type, points, location and status. Points are shown
     * in decimal, so 150 becomes "150".
     */
    private fun detailsOf(transaction: Transaction): List<Pair<String, String>> = listOf(
        app.getString(R.string.labels_transaction_date) to TransactionDetailsScreen.getDateFormatted(transaction.date),
        app.getString(R.string.labels_transaction_type) to transaction.typeName,
        app.getString(R.string.labels_transaction_points) to transaction.points.toString(),
        app.getString(R.string.labels_transaction_location) to transaction.locationName,
        app.getString(R.string.labels_transaction_status) to transaction.statusName
    )

    override fun getDefaultViewState() = TransactionContract.TransactionDetailsViewState()
}
