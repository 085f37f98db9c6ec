/*
 * Drives the transaction search screen. On creation it loads the recent searches stored under a
 * fixed tag, and if there are none it shows live suggestions built from transactions. Typing
 * re-queries the transactions by text, and each emitted list becomes id and typeName items sorted
 * by title and written into state. Committing a search writes a text predicate and the current
 * transaction filter items into the shared filter singleton, then posts an event so listeners can
 * re-read them; clearing resets both. Only one suggestion stream is kept at a time, through
 * searchDisposable.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.search

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexTransactionsSearchViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexTransactionsContract.TelmedexTransactionsSearchViewState>(app),
    TelmedexTransactionsContract.TelmedexTransactionsSearchViewModel {

    private val searchUseCase: ClmSearchContract.SearchUseCase = app.injector().instance()
    private val transactionsUseCase: TelmedexTransactionsContract.TelmedexTransactionUseCase = app.injector().instance()
    private val predicateFactory: PredicateFactory = app.injector().instance()

    /**
     * Holds the live suggestion subscription so that each new query disposes the previous stream
     * before starting another.
     */
    private var searchDisposable: Disposable? = null

    init {
        // Runs at construction, after the injected properties above are initialised, because
        // Kotlin runs property initialisers and init blocks in declaration order.
        requestLastSearchData()
    }

    override fun getDefaultViewState() = TelmedexTransactionsContract.TelmedexTransactionsSearchViewState()

    override fun requestLastSearchData() {
        // An empty recent list falls back to suggestions from all transactions, sorted newest
        // first (null query); otherwise the stored entries become the items.
        searchUseCase.getRecentSearches("TransactionsSearchTag")
            .subscribeWith(
                ViewModelSingleObserver(
                    this,
                    showProgress = false,
                    onSuccess = {
                        if(it.isEmpty())
                            observeSearchSuggestions()
                        else
                            state = state.copy(items = it)
                    }
                )
            )
            .addTo(disposables)
    }

    override fun queryData(query: String) {
        observeSearchSuggestions(query)
    }

    /**
     * state.query is set only after the save completes, just before the success event is posted.
     */
    override fun saveRecentSearch(query: String) {
        searchUseCase.saveRecentSearch("TransactionsSearchTag", query)
            .subscribeWith(
                ViewModelCompletableObserver(
                    this,
                    showProgress = false,
                    onComplete = {
                        state.query = query
                        postEvent(TelmedexTransactionsContract.SavedRecentSearchTransactionsSuccessResult())
                    }
                )
            )
            .addTo(disposables)
    }

    /**
     * Order matters: the text predicate is stored first, then the filter predicates are rebuilt
     * from the saved TRANSACTIONS filter data (an empty list if none is registered), and only then
     * does the event signal that the predicates are ready.
     */
    override fun prepareDependentPredicate(query: String) {
        state.query = query
        setDependentPredicate(createTransactionQueryPredicate(query))
        val filterData = filterSingleton.filters[FilterType.TRANSACTIONS]?.filterData ?: emptyList()
        setTransactionsPredicates(filterData)
        postEvent(TelmedexTransactionsContract.PrepareDependentPredicateForSearchTransactionsSuccessResult())
    }

    override fun clearSearchPredicate() {
        // The default arguments, null and an empty list, remove both the text predicate and the
        // filter predicates.
        setDependentPredicate()
        setTransactionsPredicates()
        postEvent(TelmedexTransactionsContract.CleanSearchPredicateForSearchTransactionsSuccessResult())
    }

    private fun observeSearchSuggestions(query: String? = null) {
        val predicate = createTransactionQueryPredicate(query)
        searchDisposable?.dispose()
        // Each emission replaces the whole item list: transactionId becomes the id string and
        // typeName the title.
        searchDisposable = transactionsUseCase.getTransactions(predicate)
            .map { transactions ->
                transactions.toList().map {
                    ClmSearchContract.SearchItem.SearchSuggestionItem(
                        it.transactionId.toString(),
                        it.typeName
                    )
                }.sortedBy { it.title }
            }
            .subscribeWith(
                ViewModelObserver(
                    this,
                    onNext = {
                        state = state.copy(items = it)
                    }
                )
            )
        // The property was assigned just above, so the non-null assertion holds here.
        disposables.add(searchDisposable!!)
    }

    /**
     * A non-null query matches when typeName, descriptionLine1 or descriptionLine2 contains it;
     * for example "fee" matches a transaction whose descriptionLine2 contains "fee". A null query
     * adds no text filter and only sorts by dateLong, descending.
     */
    private fun createTransactionQueryPredicate(query: String?): Predicate {
        return if (query != null) {
            predicateFactory.or(
                listOf(
                    predicateFactory.contains("typeName", query),
                    predicateFactory.contains("descriptionLine1", query),
                    predicateFactory.contains("descriptionLine2", query)
                )
            )
        } else {
            predicateFactory.sort(nameField = "dateLong", sortOrder = Order.DESCENDING)
        }
    }

    private fun setDependentPredicate(newsPredicate: Predicate? = null) {
        // If there is no TRANSACTIONS filter entry, the safe call makes this a no-op.
        filterSingleton.filters[FilterType.TRANSACTIONS]?.dependentSearchPredicate = newsPredicate
    }

    private fun setTransactionsPredicates(newsData: List<FilterItem> = emptyList()) {
        setFilterPredicates(FilterType.TRANSACTIONS, newsData)
    }

    override fun clear() {
        super.clear()
        // Disposing an RxJava Disposable a second time has no effect, so this is harmless even if
        // the base clear already disposed it.
        searchDisposable?.dispose()
    }
}
