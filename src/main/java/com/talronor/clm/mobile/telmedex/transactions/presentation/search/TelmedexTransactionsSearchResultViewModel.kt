/*
 * Shows the transactions that match a search query and keeps them in the view state. Creating the
 * view model stores the query, loads the results, registers a filter listener and logs a
 * search-result analytics event. Each load disposes the previous subscription and makes sure the
 * shared TRANSACTIONS filter has a predicate. It then subscribes to the use case and copies each
 * emitted list, plus the active filter count, into state. A change to the filter repeats the load,
 * and onCleared disposes the subscription and unregisters the listener.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.search

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.disposables.Disposable

class TelmedexTransactionsSearchResultViewModel(override val app: Application, private val query: String) :
        TelmedexViewModel<TelmedexTransactionsContract.TelmedexTransactionsSearchResultViewState>(app),
        TelmedexTransactionsContract.TelmedexTransactionsSearchResultViewModel {
    private val firebase: TelmedexFirebase = app.injector().instance()
    private val transactionsUseCase: TelmedexTransactionsContract.TelmedexTransactionUseCase = app.injector().instance()
    private val predicateFactory: PredicateFactory = app.injector().instance()

    private var transactionsDisposable: Disposable? = null
    private var transactionsListener: TransactionsSearchFilterListener? = null

    init {
        // The query goes into state before the first load, so later state copies carry it along.
        state = state.copy(query = query)
        refreshObserverAndGetTransactions()
        transactionsListener = TransactionsSearchFilterListener()
        // The listener is registered after the first load, so only later filter changes trigger a
        // reload.
        addFilterListener(FilterType.TRANSACTIONS, transactionsListener!!)
        firebase.log(CLMFirebase.StandardEvents.VIEW_SEARCH_RESULT,
                mapOf(CLMFirebase.Parameters.SEARCH_TERM to query,
                        CLMFirebase.Parameters.SCREEN_NAME to screenName))
    }

    private fun refreshObserverAndGetTransactions() {
        // Only one subscription stays live, so an older request cannot overwrite the state with
        // stale results.
        transactionsDisposable?.dispose()
        // Fall back to a predicate built from the search query when no filter predicate is set
        filterSingleton.filters[FilterType.TRANSACTIONS]?.let { transactionFilter ->
            transactionFilter.predicate ?: run {
                // The predicate is stored on the shared filter object, so later refreshes reuse it
                // instead of rebuilding it.
                transactionFilter.predicate = createTransactionQueryPredicate(query)
            }
            transactionFilter.activeFilterCount
        }

        // When no TRANSACTIONS filter exists, the use case receives a null predicate.
        transactionsDisposable = transactionsUseCase
                .getTransactions(filterSingleton.filters[FilterType.TRANSACTIONS]?.predicate
                        ?: null)
                .subscribeWith(
                        ViewModelObserver<List<TelmedexTransactionDataContract.TelmedexTransaction>>(this,
                                onNext = {
                            state = state.copy(transactions = it, filterAmount = filterSingleton
                                    .filters[FilterType.TRANSACTIONS]?.activeFilterCount ?: 0)
                        })
                )

        disposables.add(transactionsDisposable!!)
    }

    /**
     * A non-null query matches any transaction whose typeName, descriptionLine1 or
     * descriptionLine2 contains it. For example, "fee" matches a transaction with "Annual fee" in
     * either description line. A null query gives a sort on dateLong, newest first.
     */
    private fun createTransactionQueryPredicate(query: String?): Predicate {
        return query?.let {
            predicateFactory.or(listOf(predicateFactory.contains("typeName", it),
                    predicateFactory.contains("descriptionLine1", it), predicateFactory.contains("descriptionLine2", it)))
        } ?: run {
            predicateFactory.sort(nameField = "dateLong", sortOrder = Order.DESCENDING)
        }
    }

    override fun getQuery() = query

    override fun getDefaultViewState() = TelmedexTransactionsContract.TelmedexTransactionsSearchResultViewState()

    override fun onCleared() {
        transactionsDisposable?.dispose()
        // The listener is an inner class that holds this view model, so it is removed here to stop
        // refreshes after clearing.
        transactionsListener?.let { removeFilterListener(FilterType.TRANSACTIONS, it) }
        super.onCleared()
    }

    /**
     * The class is inner so that it can call the private refresh method.
     */
    inner class TransactionsSearchFilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshObserverAndGetTransactions()
        }
    }
}
