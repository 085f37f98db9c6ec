/*
 * Runs the transactions screen. On creation it refreshes transaction totals, registers a listener
 * on the TRANSACTIONS filter, and loads the filtered list into the view state. The refresh fetches
 * the received household, then its customers, and passes them to updateTransactionsTotal. The load
 * pairs the current customer with the transactions that match the filter predicate, then publishes
 * the list and the active filter count. Every filter change runs the load again, and onCleared
 * unregisters the listener. Each subscription is added to the inherited disposables.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class TelmedexTransactionsViewModel(override val app: Application) :
        TelmedexViewModel<TelmedexTransactionsContract.TelmedexTransactionsViewState>(app),
        TelmedexTransactionsContract.TelmedexTransactionsViewModel {

    private val transactionUseCase: TelmedexTransactionsContract.TelmedexTransactionUseCase = app.injector().instance()
    private val predicateFactory: PredicateFactory = app.injector().instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    private val familyUseCase: HouseholdContract.HouseholdUseCase = app.injector().instance()

    private var transactionsDisposable: Disposable? = null
    private val transactionsListener: TransactionsFilterListener

    /**
     * transactionsListener is a val assigned here, so it must be set before addFilterListener
     * receives it. The refresh and getTransactions are started one after the other but are not
     * chained to each other.
     */
    init {
        updateTransactions()
        transactionsListener = TransactionsFilterListener()
        addFilterListener(FilterType.TRANSACTIONS, transactionsListener)
        getTransactions()
    }

    fun updateTransactions() {
        // The dictionary result is not used in this class. Its errors are swallowed so a failed
        // lookup raises no error to the screen.
        synchronizationUseCase.getDictionary("MA_MP_TRANSACTION_TYPES")
                .subscribeBy(onError = {
                    // dictionary errors are ignored
                })
                .addTo(disposables)

        // andThen requests the household customers only after the household fetch completes. A
        // failure in either step goes to ViewModelObserver with CommonConfig.SHOW_ERROR. Each
        // emitted customer list starts its own totals update, whose errors are not shown.
        familyUseCase.fetchReceivedHousehold()
                .andThen(familyUseCase.getHouseholdCustomersForMemberList())
                .subscribeWith(ViewModelObserver(
                        viewModel = this,
                        showError = CommonConfig.SHOW_ERROR,
                        onNext = { customers ->
                            transactionUseCase.updateTransactionsTotal(customers.toMutableList(), true).subscribeWith(ViewModelCompletableObserver(this, "updateTransactions", showError = false)).addTo(disposables)
                        }
                )).addTo(disposables)
    }

    private fun getTransactions() {
        // Falls back to 0 when no TRANSACTIONS filter is registered, so the filter badge shows no
        // active filters.
        val counter = (filterSingleton.filters[FilterType.TRANSACTIONS])?.activeFilterCount
                ?: 0

        // Without a filter predicate the list is sorted by dateLong, newest first.
        val predicate = (filterSingleton.filters[FilterType.TRANSACTIONS])?.predicate
                ?: predicateFactory.sort(nameField = "dateLong", sortOrder = Order.DESCENDING)

        val member = memberUseCase.getCustomer()
        val totals = transactionUseCase.getTransactions(predicate)

        // zip emits only after both sources have emitted, pairing their n-th items. The customer
        // half of the pair is not used; only the transactions reach the state.
        Observable.zip(member, totals, BiFunction { customer: ClmOptional<CustomerDetails>, transactions: List<TelmedexTransactionDataContract.TelmedexTransaction> -> customer to transactions })
                .doOnSubscribe {
                    // Sets the filter count as soon as the load subscribes, before any data
                    // arrives.
                    setState(getState().copy(
                            filterAmount = counter
                    ))
                }
                .subscribeWith(ViewModelObserver(
                        viewModel = this,
                        showError = false,
                        onNext = { data ->
                            setState(getState().copy(
                                    filterAmount = counter,
                                    showProgress = false,
                                    transactionsList = data.second
                            ))
                        }
                )).addTo(disposables)
    }

    override fun getDefaultViewState() = TelmedexTransactionsContract.TelmedexTransactionsViewState()

    /**
     * Resets only the dependent search predicate and keeps the main filter predicate and its
     * count.
     */
    override fun clearDependentPredicate() {
        filterSingleton.filters[FilterType.TRANSACTIONS]?.dependentSearchPredicate = null
    }

    /**
     * After the listener is removed, later filter changes no longer reach this view model.
     */
    override fun onCleared() {
        transactionsDisposable?.dispose()
        removeFilterListener(FilterType.TRANSACTIONS, transactionsListener)
        super.onCleared()
    }

    inner class TransactionsFilterListener: BaseViewModel.FilterChangeListener {
        /**
         * Each filter change starts a new load that reads the current predicate and count again.
         */
        override fun onFilterChanged() {
            getTransactions()
        }
    }

}
