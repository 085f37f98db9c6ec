/*
 * Shows the details of one loyalty transaction and lets the user download its receipt. At
 * construction it fires a refresh request for the transaction and, at the same time, subscribes to
 * the stored transaction combined with the transaction-channel dictionary. It picks a details
 * creator by the transaction type code and writes the resulting list into the view state. The
 * receipt download first fetches a token, then hands an authenticated URL to DownloadUtils. Every
 * subscription is added to the shared disposables.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.details

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobile.telmedex.util.download_manager.DownloadUtils
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

/**
 * transactionId is fixed for the view model's lifetime and is used for the refresh, the read
 * stream and the receipt URL.
 */
class TelmedexTransactionDetailsViewModel(
        override val app: Application,
        private val transactionId: Long
) : TelmedexViewModel<TelmedexTransactionsContract.TelmedexTransactionDetailsViewState>(app), TelmedexTransactionsContract.TelmedexTransactionDetailsViewModel {

    /**
     * Reads the default preferences file, named after the package, and falls back to an empty
     * string when no language is stored. The creators below are built with a context wrapped in
     * this language.
     */
    private val language = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE).getString("app_language", "")!!

    private val transactionUseCase = app.injector().instance<TelmedexTransactionsContract.TelmedexTransactionUseCase>()
    private val synchronizationUseCase = app.injector().instance<SynchronizationContract.SynchronizationUseCase>()

    /**
     * All seven creators are resolved eagerly, one per tag, even though each emission uses only
     * one of them.
     */
    private val transactionSaleDetailsCreator = app.injector().with(TelmedexContextWrapper.wrap(app.applicationContext, language)).instance<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("SALE")
    private val transactionReturnDetailsCreator = app.injector().with(TelmedexContextWrapper.wrap(app.applicationContext, language)).instance<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("RETURN")
    private val transactionDefaultDetailsCreator = app.injector().with(TelmedexContextWrapper.wrap(app.applicationContext, language)).instance<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("DEFAULT")
    private val transactionRewardDetailsCreator = app.injector().with(TelmedexContextWrapper.wrap(app.applicationContext, language)).instance<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("REWARD")
    private val transactionOfferDetailsCreator = app.injector().with(TelmedexContextWrapper.wrap(app.applicationContext, language)).instance<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("OFFER")
    private val transactionRewardRefundDetailsCreator = app.injector().with(TelmedexContextWrapper.wrap(app.applicationContext, language)).instance<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("REWARD_REFUND")
    private val transactionPurchaseExchangeCreator = app.injector().with(TelmedexContextWrapper.wrap(app.applicationContext, language)).instance<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>("PURCHASE_EXCHANGE")

    /**
     * No separator is added when the receipt URL is built, so this base URL must already end with
     * a slash.
     */
    private val endpointUrl: String = app.injector().instance<RestConfiguration>().url
    private val programCode: String = app.injector().instance<ProgramConfiguration>().programCode

    /**
     * The two calls are not chained. Nothing waits for the update to complete before the read
     * stream is subscribed.
     */
    init {
        updateTransaction()
        getTransaction()
    }

    /**
     * Failures are reported through the observer with CommonConfig.SHOW_ERROR, and the tag
     * includes the id. Success changes no state here.
     */
    private fun updateTransaction() {
        transactionUseCase.updateTransactionDetails(transactionId)
                .subscribeWith(ViewModelCompletableObserver(this, "updateTransaction($transactionId)", CommonConfig.SHOW_ERROR))
                .addTo(disposables)
    }

    /**
     * combineLatest emits nothing until both sources have emitted once. After that, it re-emits on
     * every emission from either source, pairing it with the other's latest value. A dictionary
     * update therefore rebuilds the list using the last transaction.
     */
    private fun getTransaction() {
        Observables.combineLatest(
                transactionUseCase.getTransactionDetails(transactionId),
                synchronizationUseCase.getDictionary("TRANSACTION_CHANNELS")
        ).subscribeWith(ViewModelObserver(this, "getTransactionDetails($transactionId)", CommonConfig.SHOW_ERROR) {
            // When the transaction value is null, the state is left untouched and showProgress keeps
            // its current value.
            it.first.value?.let { transactionData ->
                val pair: Pair<TelmedexTransactionDataContract.TelmedexTransaction, List<Dictionary>> = transactionData to it.second

                // The type code chooses the creator. For example, "RF" goes to the REWARD_REFUND
                // creator. Any code not listed, including null, falls to the DEFAULT creator.
                val details = when (transactionData.type) {
                    "ER" -> transactionSaleDetailsCreator.createDetailsList(pair)
                    "RE" -> transactionReturnDetailsCreator.createDetailsList(pair)
                    "WC" -> transactionOfferDetailsCreator.createDetailsList(pair)
                    "BR" -> {
                        transactionRewardDetailsCreator.createDetailsList(pair)
                    }
                    "EC" -> {
                        transactionPurchaseExchangeCreator.createDetailsList(pair)
                    }
                    "RF"-> transactionRewardRefundDetailsCreator.createDetailsList(pair)
                    else -> transactionDefaultDetailsCreator.createDetailsList(pair)
                }
                // Only ER, EC and RE set showButton; RF and the reward and
                // offer types leave it false.
                setState(getState().copy(detailsList = details, title = transactionData.typeName, status = transactionData.status, showProgress = false, showButton = transactionData.type == "ER" || transactionData.type == "EC" || transactionData.type == "RE"))
            }
        }).addTo(disposables)
    }

    override fun getTransactionId() = transactionId

    /**
     * Used as the state until the first transaction emission is applied.
     */
    override fun getDefaultViewState(): TelmedexTransactionsContract.TelmedexTransactionDetailsViewState = TelmedexTransactionsContract.TelmedexTransactionDetailsViewState()

    /**
     * Each call requests a fresh token before downloading. An error from the token request goes to
     * ViewModelSingleObserver, and no download starts.
     */
    override fun downloadReceipt() {
        transactionUseCase.getToken()
                .subscribeWith(ViewModelSingleObserver(this@TelmedexTransactionDetailsViewModel) {
                    // For id 42 the path becomes "b2c/me/transactions/42/generate-digital-receipt"
                    // appended to endpointUrl. The language comes from the stored "LANGUAGE"
                    // preference, defaulting to "en", and the title string is formatted with the
                    // id.
                    DownloadUtils.downloadResource(
                            app.applicationContext,
                            "${endpointUrl}b2c/me/transactions/${transactionId}/generate-digital-receipt",
                            it.token,
                            synchronizationUseCase.getLocalPreference("LANGUAGE") ?: "en",
                            programCode,
                            app.getString(R.string.labels_transactionsDetails_label_receiptTitle_placeholder, transactionId))
                })
                .addTo(disposables)
    }

}
