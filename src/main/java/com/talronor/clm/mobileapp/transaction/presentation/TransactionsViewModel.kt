/*
 * Drives the view state of the transaction list screen. On construction it sets progress, follows
 * the sync state, loads sort options and type filters into the shared dialog state, and starts a
 * refresh of stored transactions. It then fetches the transactions newest first. Later filter
 * changes reach the view model through FilterListener, which counts the checked type filters and
 * fetches again with the singleton's sort and filter predicates. Every subscription goes into the
 * disposables, and the listener is removed in onCleared.
 */
package com.talronor.clm.mobileapp.transaction.presentation

import android.annotation.SuppressLint
import android.app.Application

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.domain.currency.CurrencyContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMAllTypesForFilter
import com.talronor.clm.mobileapp.core.presentation.CLMDialogViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.transaction.R
import com.talronor.clm.mobileapp.transaction.TransactionContract
import com.talronor.clm.mobileapp.transaction.data.model.Transaction
import com.github.salomonbrys.kodein.instance

import io.reactivex.CompletableObserver
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * Makes calls to UseCase and sets returned values as the view state.
 */

@SuppressLint("CheckResult")
open class TransactionsViewModel(protected val app: Application) :
    BaseViewModel<TransactionContract.TransactionViewState>(app),
    TransactionContract.TransactionViewModel {

    /**
     * The same instance is passed to addListener in init and to removeListener in onCleared, so it
     * is created once and kept.
     */
    private val listener: FilterListener

    override fun getDefaultViewState(): TransactionContract.TransactionViewState {
        return TransactionContract.TransactionViewState()
    }

    protected val useCase: TransactionContract.TransactionUseCase = app.injector().instance()
    private val currencyUseCase: CurrencyContract.CurrencyUseCase = app.injector().instance()

    init {
        setState(
            getState().copy(
                isProgress = true

            )
        )

        // Each new view model replaces the shared predicates with fresh instances, so sort and
        // filter choices stored there before are dropped.
        singleton.sortPredicate = CLMSortPredicate()
        singleton.filterPredicate = CLMFilterPredicate()

        addToDisposables(useCase.getSyncState().subscribeBy(
            onError = { ClmLogger.log(it.message ?: "on error getting sync state") },
            onNext = {
                setState(
                    getState().copy(
                        stateSync = when (it) {
                            // Only SYNCING and DONE_SYNCING have their own labels; every other
                            // sync state is shown as "ERROR SYNCING".
                            ApplicationContract.ApplicationState.SyncState.SYNCING -> "SYNCING"
                            ApplicationContract.ApplicationState.SyncState.DONE_SYNCING -> "DONE"
                            else -> "ERROR SYNCING"
                        }
                    )
                )
            }
        ))

        prepareSort()

        updateTransactions()

        // Runs now so the filter dialog has type entries straight away; updateTransactions calls
        // it again once the refresh completes.
        prepareFilters()

        // The first fetch uses a new predicate set to descending instead of the singleton's sort
        // predicate, which matches the checked "dateLong" descending option that prepareSort marks
        // as the default.
        fetchTransactions(
            CLMSortPredicate().apply {order = CLMSortPredicate.Order.DESCENDING},
            singleton.filterPredicate
        )

        listener = FilterListener()
        addListener(listener)

        // The result arrives asynchronously and is stored as defaultCurrencySymbol, while the
        // subscription is added to disposables.
        currencyUseCase.getDefaultCurrencyName()
            .subscribeWith(ViewModelObserver(this) {
                setState(
                    getState().copy(
                        defaultCurrencySymbol = it
                    )
                )
            }).addTo(disposables)
    }

    // Updates the number of active type filters and fetches transactions again
    open fun refreshObserverAndFetchTransactions(){

        // Counts checked entries across all filter groups. For example, groups with 1 and 2
        // checked entries give activeFilter = 3, and if nothing is checked the result is 0.
        var check = 0;

        singleton.filterPredicate.typesFilter.forEach { group ->
            group.typesFilter.forEach { if (it.isChecked) check++ }
        }

        setState(
            getState().copy(
                activeFilter = check
            )
        )


        fetchTransactions(
            singleton.sortPredicate,
            singleton.filterPredicate
        )
    }

    open fun prepareFilters() {
        val list = ArrayList<CLMFilterPredicate.PredicateFilterDataSingle>()
        // Each type from the use case becomes one unchecked entry, and the type string serves as
        // both its label and its field value.
        val foursquare = useCase.getTransactionTypesForFilter()


        foursquare.forEach {
            list.add(
                CLMFilterPredicate.PredicateFilterDataSingle(
                    labelText = it.type,
                    fieldValue = it.type,
                    isChecked = false
                )
            )
        }

        val typesFilter = arrayListOf(
            CLMFilterPredicate.PredicateFilterDataAll(
                nameField = TransactionContract.TRANSACTION_TYPE,
                labelText = app.getString(R.string.labels_transaction_filter_type),
                typesFilter = list
            )
        )
        // The single "transaction type" group is written to both the dialog's filter predicate and
        // CLMAllTypesForFilter, which resets any checked entries there.
        CLMDialogViewModel.filterPredicate.typesFilter = typesFilter

        CLMAllTypesForFilter.allTypes = typesFilter
    }

    fun prepareSort() {

        // There are three options in this fixed order, and only the first, date descending, starts
        // checked.
        val t = CLMFilterPredicate.PredicateSortData(
            isChecked = true,
            labelText = app.getString(R.string.labels_core_sort_ascending_date),
            nameField = "dateLong",
            order = CLMSortPredicate.Order.DESCENDING
        )
        val t2 = CLMFilterPredicate.PredicateSortData(
            isChecked = false,
            labelText = app.getString(R.string.labels_core_sort_ascending_name),
            nameField = "typeName",
            order = CLMSortPredicate.Order.ASCENDING
        )
        val t3 = CLMFilterPredicate.PredicateSortData(
            isChecked = false,
            labelText = app.getString(R.string.labels_core_sort_descending_name),
            nameField = "typeName",
            order = CLMSortPredicate.Order.DESCENDING
        )

        CLMDialogViewModel.sortPredicate.typesSort = arrayOf(
            t,
            t2,
            t3
        )
    }

    open fun fetchTransactions(
        sortPredicate: CLMSortPredicate = CLMSortPredicate(),
        filterPredicate: CLMFilterPredicate = CLMFilterPredicate()
    ) {

        // Removes every dialog observer that is not a FilterListener before fetching, so filter
        // listeners stay registered while other observers are dropped.
        CLMDialogViewModel.observers.removeAll(CLMDialogViewModel.observers.filter { it !is FilterListener })

        getTransactions(sortPredicate, filterPredicate)
    }

    /**
     * Each emitted list replaces transactions in the state, and errors are only logged.
     */
    open fun getTransactions(sortPredicate: CLMSortPredicate, filterPredicate: CLMFilterPredicate) {
        addToDisposables(
            useCase.getTransactions(sortPredicate, filterPredicate).subscribeBy(
                onError = { ClmLogger.log(it.message ?: "on error getting transactions") },
                onNext = {
                    setState(
                        getState().copy(
                            transactions = it
                        )
                    )
                }
            )
        )
    }

    /**
     * When the update completes, the filters are rebuilt so that types added by the refreshed data
     * appear in the dialog. On error the method only logs, and the filters are left as they are.
     */
    open fun updateTransactions() {
        addToDisposables(
            useCase.updateTransactions().subscribeBy(
                onError = { ClmLogger.log(it.message ?: "on error updating transactions") },
                onComplete = {
                    ClmLogger.log("transactions updated")
                    prepareFilters()
                }
            )
        )
    }

    /**
     * Unregisters the listener before the base cleanup, so filter changes no longer trigger
     * fetches on a cleared view model.
     */
    override fun onCleared() {
        removeListener(listener)
        super.onCleared()
    }

    /**
     * These interfaces combine each Rx observer type with Disposable, for observers that can also
     * be disposed.
     */
    @Suppress("VariableNaming")
    interface Observers {

        @Suppress("UndocumentedPublicClass")
        interface GetTransactionObserver : Observer<List<Transaction>>, Disposable

        @Suppress("UndocumentedPublicClass")
        interface UpdateTransactionsObserver : CompletableObserver, Disposable
    }


    /**
     * It is an inner class so that it can call refreshObserverAndFetchTransactions on the view
     * model that contains it.
     */
    inner class FilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshObserverAndFetchTransactions()
        }
    }
}
