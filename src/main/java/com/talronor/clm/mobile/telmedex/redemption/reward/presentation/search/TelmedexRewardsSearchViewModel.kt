/*
 * Drives a reward search screen. On creation it loads the stored recent searches for the rewards
 * tag, and if there are none it shows all rewards sorted by name as suggestions. Each typed query
 * swaps the live suggestion subscription for a new one filtered by name. A chosen query is either
 * saved as a recent search or turned into a dependent predicate on the shared REWARDS filter in
 * filterSingleton. Each path posts an event when it finishes.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardUseCase
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardsSearchViewState
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.CleanSearchPredicateForSearchRewardSuccessResult
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.PrepareDependentPredicateForSearchRewardSuccessResult
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.SavedRecentSearchRewardSuccessResult
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexReward
import com.talronor.clm.mobileapp.core.ClmSearchContract.SearchItem
import com.talronor.clm.mobileapp.core.ClmSearchContract.SearchUseCase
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

class TelmedexRewardsSearchViewModel(
    override val app: Application
) : TelmedexViewModel<TelmedexRewardsSearchViewState>(app), TelmedexRewardContract.TelmedexRewardsSearchViewModel {

    private val searchUseCase: SearchUseCase = app.injector.kodein.instance()
    private val rewardsUseCase: TelmedexRewardUseCase = app.injector.kodein.instance()
    private val predicateFactory: PredicateFactory = app.injector.kodein.instance()

    /**
     * Keeps the current suggestion subscription so the next query can dispose it before
     * subscribing again.
     */
    private var searchDisposable: Disposable? = null


    init {
        requestLastSearchData()
    }

    override fun requestLastSearchData() {
        searchUseCase.getRecentSearches("RewardsSearchTag")
            .subscribeWith(
                ViewModelSingleObserver(this) {
                    run {
                        // With no recent searches, the screen falls back to default suggestions:
                        // all rewards, sorted by name ascending.
                        if (it.isEmpty()) {
                            observeSearchSuggestions()
                        } else {
                            setState(getState().copy(it))
                        }
                    }
                }
            ).addTo(disposables)

    }

    override fun getDefaultViewState(): TelmedexRewardsSearchViewState = TelmedexRewardsSearchViewState()

    override fun clearSearchPredicate() {
        // Clears both the dependent predicate and the REWARDS filter items before posting the
        // event, so observers of the event see the filters already reset.
        setDependentPredicate()
        setRewardsPredicates()

        postEvent(CleanSearchPredicateForSearchRewardSuccessResult())
    }

    /**
     * The null default clears the dependent predicate. If no REWARDS filter is registered, the
     * safe call turns this into a no-op.
     */
    private fun setDependentPredicate(rewardsPredicate: Predicate? = null) {
        (filterSingleton.filters[FilterType.REWARDS])?.dependentSearchPredicate = rewardsPredicate
    }

    private fun setRewardsPredicates(rewardsData: List<FilterItem> = emptyList()) {
        super.setFilterPredicates(FilterType.REWARDS, rewardsData)
    }

    override fun queryData(query: String) {

        observeSearchSuggestions(query)
    }

    private fun observeSearchSuggestions(query: String? = null) {
        val queryPredicate = createRewardsQueryPredicate(query)

        // Disposing first stops results from an older query from overwriting the state set by a
        // newer one.
        searchDisposable?.dispose()
        searchDisposable = rewardsUseCase.observeRewardsWithPrice(filterPredicate = queryPredicate)
            .subscribeWith(
                ViewModelObserver(this) {
                    // Each priced reward becomes a suggestion keyed by its code and titled by its
                    // name, sorted by title. For example, names "Spa" and "Cinema" are listed as
                    // Cinema, then Spa.
                    val data = it.map {
                        SearchItem.SearchSuggestionItem(id = it.reward.code, title = it.reward.name)
                    }.sortedBy { it.title }
                    setState(getState().copy(data))
                }
            )
        // The subscription is also tracked in disposables so the shared cleanup releases it.
        disposables.add(searchDisposable!!)
    }

    private fun createRewardsQueryPredicate(query: String?): Predicate {
        // A null query means no filtering, only a name sort. An empty string is not null, so it
        // still goes through the contains predicate.
        return if (query != null) {
            predicateFactory.contains(TelmedexReward.FIELD_NAME, query)
        } else {
            predicateFactory.sort(nameField = TelmedexReward.FIELD_NAME, sortOrder = Order.ASCENDING)
        }
    }
    
    override fun saveRecentSearch(query: String) {
        searchUseCase.saveRecentSearch("RewardsSearchTag", query)
            .subscribeWith(ViewModelCompletableObserver(this) {
                // The query is stored in state only inside the completion callback, after the save
                // completes.
                getState().query = query
                postEvent(SavedRecentSearchRewardSuccessResult())
            }).addTo(disposables)
    }

    override fun prepareDependentPredicate(query: String) {
        getState().query = query
        setDependentPredicate(createRewardsQueryPredicate(query))
        // The existing REWARDS filter items are applied again so the filter predicates are rebuilt
        // alongside the new dependent predicate. A missing filter yields an empty list.
        val data = filterSingleton.filters[FilterType.REWARDS]?.filterData
        setRewardsPredicates(data ?: listOf())

        postEvent(PrepareDependentPredicateForSearchRewardSuccessResult())
    }

    override fun clear() {
        super.clear()
        // Disposes the suggestion subscription explicitly after the base cleanup.
        searchDisposable?.dispose()
    }


}
