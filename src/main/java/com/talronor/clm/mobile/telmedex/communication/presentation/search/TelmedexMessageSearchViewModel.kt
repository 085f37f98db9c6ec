/*
 * Backs the message search screen. On creation it shows the recent searches stored under
 * "MessageSearchTag", or every message sorted by subject when there are none. Typed queries load
 * messages whose subject contains the query and turn them into suggestions sorted by title. Only
 * one suggestion subscription is active at a time: it is kept in searchDisposable and also added
 * to disposables. Preparing or clearing the dependent predicate writes into the MESSAGES entry of
 * filterSingleton and then posts an event so the view can react.
 */
package com.talronor.clm.mobile.telmedex.communication.presentation.search

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract
import com.talronor.clm.mobile.telmedex.communication.data.model.TelmedexMessageDataContract
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.presentation.FilterData
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexMessageSearchViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexMessageBoardContract.TelmedexMessageSearchViewState>(app),
    TelmedexMessageBoardContract.TelmedexMessageSearchViewModel {

    override fun getDefaultViewState() = TelmedexMessageBoardContract.TelmedexMessageSearchViewState()

    private val searchUseCase: ClmSearchContract.SearchUseCase = injector(app).instance()
    private val predicateFactory: PredicateFactory = injector(app).instance()
    private val messageUseCase: TelmedexMessageBoardContract.TelmedexMessageBoardUseCase =
        injector(app).instance()
    /**
     * The current suggestion subscription, kept so that a new query can cancel the previous one
     * before it subscribes again.
     */
    private var searchDisposable: Disposable? = null

    init {
        // Kotlin runs initializers and init blocks in declaration order, so the injected fields
        // above are already set here. Moving this block above them would make
        // requestLastSearchData use fields that are not yet assigned.
        requestLastSearchData()
    }

    /**
     * Sets the MESSAGES dependent predicate to null and the filter predicates to an empty list,
     * and only then notifies the view.
     */
    override fun clearSearchPredicate() {
        setDependentPredicate()
        setMessagesPredicates()
        postEvent(TelmedexMessageBoardContract.CleanSearchPredicateForMessageSuccessResult())
    }

    private fun setDependentPredicate(messagesPredicate: Predicate? = null) {
        // The MESSAGES filter is created by the first search that sets a predicate.
        filterSingleton.filters.getOrPut(FilterType.MESSAGES) { FilterData() }.dependentSearchPredicate =
            messagesPredicate
    }

    private fun setMessagesPredicates(partnersData: List<FilterItem> = emptyList()) {
        setFilterPredicates(FilterType.MESSAGES, partnersData)
    }

    override fun queryData(query: String) {
        observeSearchSuggestions(query)
    }

    /**
     * A null query lists all messages sorted by subject. Any non-null query, including an empty
     * one, uses a contains match. Disposing the old subscription first stops results from an
     * earlier query from replacing the items of a later one.
     */
    private fun observeSearchSuggestions(query: String? = null) {
        val predicate = createMessagesQueryPredicate(query)
        searchDisposable?.dispose()
        searchDisposable = messageUseCase.getMessages(predicate)
            .subscribeWith(
                ViewModelObserver(
                    viewModel = this,
                    onNext = { list ->
                        val searchItems = list.toList().map { message ->
                            ClmSearchContract.SearchItem.SearchSuggestionItem(message.id.toString(), message.subject)
                        }.sortedBy { message -> message.title }
                        setState(state.copy(items = searchItems))
                    }
                )
            )
        // The cast is needed because searchDisposable is a nullable var.
        disposables.add(searchDisposable as Disposable)
    }

    private fun createMessagesQueryPredicate(query: String?) = if (query != null) {
        predicateFactory.contains(TelmedexMessageDataContract.TelmedexMessage.FIELD_SUBJECT, query)
    } else {
        predicateFactory.sort(
            nameField = TelmedexMessageDataContract.TelmedexMessage.FIELD_SUBJECT,
            sortOrder = Order.ASCENDING
        )
    }

    /**
     * A non-empty recent list is shown as it is. An empty list falls back to the full suggestion
     * list.
     */
    override fun requestLastSearchData() {
        searchUseCase.getRecentSearches("MessageSearchTag")
            .subscribeWith(
                ViewModelSingleObserver(
                    viewModel = this,
                    onSuccess = { list ->
                        if (list.isEmpty()) {
                            observeSearchSuggestions()
                        } else {
                            setState(state.copy(items = list))
                        }
                    }
                )
            )
            .addTo(disposables)
    }

    override fun requestAllSearchData() {
        observeSearchSuggestions()
    }

    /**
     * state.query is set only after the save completes, so a failed save leaves the previous query
     * in place.
     */
    override fun saveRecentSearch(query: String) {
        searchUseCase.saveRecentSearch("MessageSearchTag", query)
            .subscribeWith(
                ViewModelCompletableObserver(
                    viewModel = this,
                    onComplete = {
                        state.query = query
                        postEvent(TelmedexMessageBoardContract.SavedRecentSearchMessageSuccessResult())
                    }
                )
            )
            .addTo(disposables)
    }

    /**
     * Keeps the query and stores the contains predicate as the dependent predicate. It then
     * reapplies any filterData already in the MESSAGES entry, which setDependentPredicate has just
     * made sure exists, and falls back to an empty list when that data is null.
     */
    override fun prepareDependentPredicate(query: String) {
        state.query = query
        setDependentPredicate(createMessagesQueryPredicate(query))
        val partnersData =
            filterSingleton.filters[FilterType.MESSAGES]?.filterData ?: emptyList()
        setMessagesPredicates(partnersData)
        postEvent(TelmedexMessageBoardContract.PrepareDependentPredicateForMessageSuccessResult())
    }

    /**
     * Disposes the current suggestion subscription explicitly after the base class clear.
     */
    override fun clear() {
        super.clear()
        searchDisposable?.dispose()
    }
}
