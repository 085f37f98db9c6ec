/*
 * Drives the news search screen: on creation it shows stored recent searches, or the full news
 * list sorted by name when none exist. Typed queries fetch matching news from the offers-and-news
 * use case and turn them into suggestion items sorted by title, which replace the items in the
 * view state. Saving a query or preparing a dependent predicate updates the shared NEWS filter in
 * filterSingleton and posts a success event for the screen to react to.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.news

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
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

class TelmedexNewsSearchViewModel(override val app: Application) : TelmedexViewModel<TelmedexOffersContract.TelmedexNewsSearchViewState>(app), TelmedexOffersContract.TelmedexNewsSearchViewModel {

    /**
     * Holds only the latest suggestion subscription, so a new query can cancel the previous one
     * before its results overwrite newer ones.
     */
    private var searchDisposable: Disposable? = null
    private val searchUseCase: ClmSearchContract.SearchUseCase = injector(app).instance()
    private val offersAndNewsUseCase: TelmedexOffersContract.TelmedexOfferAndNewsUseCase = injector(app).instance()
    private val predicateFactory: PredicateFactory = injector(app).instance()

    init {
        // Runs after the injected fields above are set, because Kotlin runs property initializers
        // and init blocks in declaration order.
        requestLastSearchData()
    }


    override fun getDefaultViewState(): TelmedexOffersContract.TelmedexNewsSearchViewState = TelmedexOffersContract.TelmedexNewsSearchViewState()

    override fun clearSearchPredicate() {
        // Both helpers are called with their defaults, so the NEWS filter gets a null dependent
        // predicate and an empty filter list.
        setDependentPredicate()
        setNewsPredicates()
        postEvent(TelmedexOffersContract.CleanSearchPredicateForSearchNewsSuccessResult())
    }

    private fun setDependentPredicate(newsPredicate: Predicate? = null) {
        // If no NEWS filter is registered, the safe call makes this a no-op.
        val newsData = filterSingleton.filters[FilterType.NEWS]
        newsData?.setDependentSearchPredicate(newsPredicate)
    }

    private fun setNewsPredicates(newsData: List<FilterItem> = listOf()) = setFilterPredicates(FilterType.NEWS, newsData)

    override fun queryData(query: String) {
        observeSearchSuggestions(query)
    }

    private fun observeSearchSuggestions(query: String? = null) {
        val predicate = createNewsQueryPredicate(query = query)

        // Cancels the earlier request first, so only the most recent query can update the items.
        searchDisposable?.dispose()

        // Each news offer becomes a suggestion from its code and name. For example, names "Zinc"
        // and "Aspirin" are listed Aspirin first.
        searchDisposable = offersAndNewsUseCase.getNews(predicate)
                .map { offers ->
                    offers.toList()
                            .map { offer -> ClmSearchContract.SearchItem.SearchSuggestionItem(offer.code, offer.name) }
                            .sortedBy { offerItem -> offerItem.title }
                }
        .subscribeWith(ViewModelObserver(this) { suggestionItems -> setState(getState().copy(items = suggestionItems)) })
        .addTo(disposables)
    }

    private fun createNewsQueryPredicate(query: String? = null): Predicate {
        // For example, query "flu" yields a contains("name", "flu") predicate, while a null query
        // yields an ascending sort by name.
        return query?.let { predicateFactory.contains("name", it) }
                ?: predicateFactory.sort(nameField = "name", sortOrder = Order.ASCENDING)
    }

    override fun requestAllSearchData() {
        observeSearchSuggestions()
    }

    override fun requestLastSearchData() {
        searchUseCase.getRecentSearches("NewsSearchTag")
                .subscribeWith(ViewModelSingleObserver(
                        viewModel = this,
                        showProgress = false,
                        onSuccess = { recentSearches ->
                            if(recentSearches.isEmpty()) {
                                // Having no recent searches falls back to the full name-sorted
                                // list instead of an empty screen.
                                observeSearchSuggestions()
                            } else {
                                setState(getState().copy(items = recentSearches))
                            }
                        })
                ).addTo(disposables)
    }

    override fun saveRecentSearch(query: String) {
        searchUseCase.saveRecentSearch("NewsSearchTag", query)
                .subscribeWith(ViewModelCompletableObserver(this, showProgress = false) {
                    // The query is stored in the state only after the save completes, just before
                    // the success event.
                    getState().query = query
                    postEvent(TelmedexOffersContract.SavedRecentSearchNewsSuccessResult())
                }
                ).addTo(disposables)
    }

    override fun prepareDependentPredicate(query: String) {
        getState().query = query
        // Uses the same name-matching predicate as the suggestions, so the dependent search
        // matches what was suggested.
        val newDependentPredicate = createNewsQueryPredicate(query = query)
        setDependentPredicate(newDependentPredicate)
        // Reapplies the NEWS filter's current data along with the new dependent predicate. If no
        // NEWS filter exists, an empty list is used.
        val newNewsData = filterSingleton.filters[FilterType.NEWS]?.getFilterData().orEmpty()
        setNewsPredicates(newNewsData)
        postEvent(TelmedexOffersContract.PrepareDependentPredicateForSearchNewsSuccessResult())
    }

    override fun clear() {
        super.clear()
        // Also cancels the latest suggestion subscription held in searchDisposable.
        searchDisposable?.dispose()
    }
}
