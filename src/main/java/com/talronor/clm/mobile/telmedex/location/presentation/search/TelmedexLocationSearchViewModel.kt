/*
 * Runs a location search screen. On creation it refreshes and loads partners, caches the full
 * sorted location list and loads recent searches for one tag. Typed queries go through
 * refreshLocations. It combines the shared location filter with a per-word predicate on
 * searchTextAddress, observes the matching locations and maps them to suggestion items sorted by
 * partner name and then description. A match on partner name also brings in cached locations of
 * partners whose mainPartnerCode points at a matched partner, which needs the partners held in
 * state. Confirming a search writes the word predicate into the shared LOCATIONS filter and posts
 * an event.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.search

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationSearchViewState
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationUseCase
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.LocationPrepareSearchPredicateSuccessResult
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.SavedRecentSearchLocationsSuccessResult
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocation
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract.TelmedexPartnerUseCase
import com.talronor.clm.mobile.telmedex.util.TelmedexLanguageUtils
import com.talronor.clm.mobileapp.core.ClmSearchContract.SearchItem.SearchSuggestionItem
import com.talronor.clm.mobileapp.core.ClmSearchContract.SearchUseCase
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.text.Normalizer

class TelmedexLocationSearchViewModel(
    override val app: Application
) : TelmedexViewModel<TelmedexLocationSearchViewState>(app), TelmedexLocationContract.TelmedexLocationSearchViewModel {

    private val locationUseCase: TelmedexLocationUseCase = injector(app).kodein.instance()
    private val predicateFactory: PredicateFactory = injector(app).kodein.instance()
    private val partnerUseCase: TelmedexPartnerUseCase = injector(app).kodein.instance()
    private val searchUseCase: SearchUseCase = injector(app).kodein.instance()
    /**
     * Holds the current query subscription so that each new query can dispose the previous one
     * before it starts.
     */
    private var observeLocationsDisposable: Disposable? = null
    /**
     * Sorted copy of every location under the current filter, replaced on each emission from
     * getLocations; it is empty until the first one arrives.
     */
    private var locations: List<TelmedexLocation> = emptyList()

    companion object {
        // Recent searches are both read and saved under this tag.
        private const val SearchValueTag = "LocationSearchTag"
    }

    /**
     * Each call only subscribes, and none waits for another, so state.partners and locations can
     * still be empty when the first refresh emits.
     */
    init {
        updatePartners()
        getPartners()
        getLocations()
        requestLastSearchData()
    }

    override fun getDefaultViewState(): TelmedexLocationSearchViewState =
        TelmedexLocationSearchViewState()

    override fun clear() {
        super.clear()
        observeLocationsDisposable?.dispose()
    }

    override fun requestLastSearchData() {
        searchUseCase.getRecentSearches(SearchValueTag)
            .subscribeWith(ViewModelSingleObserver(this) { searchItems ->
                when {
                    // With no recent searches, an empty query is run so that every filtered
                    // location becomes a suggestion. items is still set to the empty list just
                    // below, and the refresh replaces it when it emits.
                    searchItems.isEmpty() -> refreshLocations("")
                }

                state = state.copy(items = searchItems)
            })
            .addTo(disposables)
    }

    override fun filterLocations(query: String) {
    }

    override fun requestAllSearchData() {
        filterLocations("")
    }

    override fun saveRecentSearch(query: String) {
        searchUseCase
            .saveRecentSearch(SearchValueTag, query)
            .subscribeWith(
                ViewModelCompletableObserver(this) {
                    // The query is stored only after the save completes, and it mutates the
                    // current state instead of assigning a copy.
                    state.query = query
                    postEvent(SavedRecentSearchLocationsSuccessResult())
                })
            .addTo(disposables)
    }

    override fun clearQuery() {
        state.query = ""
    }

    override fun onSearchDoneClicked(query: String) {
        // An empty query does nothing: no progress, no predicate and no event.
        if (query.isNotEmpty()) {
            state = state.copy(isShowProgress = true)
            val queryPredicate = createSearchQueryPredicate(query)
            // If the shared filters hold no LOCATIONS entry, the safe calls skip both writes.
            filterSingleton.filters[FilterType.LOCATIONS]?.dependentSearchPredicate = queryPredicate
            filterSingleton.filters[FilterType.LOCATIONS]?.dependentSearchQuery = query
            // Re-applies the existing filter data, now joined by the search predicate, or an empty
            // list when there is none.
            setFilterPredicates(FilterType.LOCATIONS, filterSingleton.filters[FilterType.LOCATIONS]?.filterData ?: emptyList())
            postEvent(LocationPrepareSearchPredicateSuccessResult())
        }
    }

    override fun refreshLocations(trim: String) {
        // The query is normalized with the form from TelmedexLanguageUtils so that stored and
        // matched text share one composition.
        val normalizedQuery = Normalizer.normalize(trim, TelmedexLanguageUtils.normalizerForm)
        state = state.copy(query = normalizedQuery, isRefreshLocation = true, isShowProgress = true)
        val locationFilterPredicate = filterSingleton.filters[FilterType.LOCATIONS]?.predicate
        val queryPredicate = createSearchQueryPredicate(normalizedQuery)
        // Without a stored location filter, only the word predicate is used.
        val finalPredicate =
            locationFilterPredicate?.let { predicateFactory.and(it, queryPredicate) }
                ?: queryPredicate
        // Disposing first stops results for an older query from overwriting state after a newer
        // one.
        observeLocationsDisposable?.dispose()
        observeLocationsDisposable =
            locationUseCase.observeCountryLocationsList(finalPredicate)
                .map { list ->
                    list.sortedWith(compareBy(TelmedexLocation::partnerName).thenBy(TelmedexLocation::description))
                    // This is a case-insensitive pass in memory over description, partner name and
                    // city. It reads state.query at emission time.
                    val locations = list.filter { location ->
                        location.description.contains(state.query, true)
                                || location.partnerName.contains(state.query, true)
                                || location.addressCity.contains(state.query, true)
                    }
                    // Only a non-empty query looks up sub-partners. For example, "north" collects
                    // the locations whose partner name contains it.
                    val partnersName =
                        if (state.query.isNotEmpty()) list.filter { location -> location.partnerName.contains(state.query, true) } else emptyList()
                    (locations + getSubPartnerLocations(partnersName))
                        .distinctBy { location -> location.id }
                        .sortedWith(compareBy(TelmedexLocation::partnerName).thenBy(TelmedexLocation::description))
                        .map { location ->
                            SearchSuggestionItem(
                                id = location.id.toString(),
                                title = createSearchLocationTitle(location)
                            )
                        }

                }
                .subscribeWith(ViewModelObserver(this) {
                    // Each emission replaces the suggestions and hides progress.
                    state = state.copy(isShowProgress = false, items = it)
                })
        observeLocationsDisposable?.addTo(disposables)
    }

    /**
     * Takes partners whose mainPartnerCode equals the partnerCode of any given location and
     * returns the cached locations with those partners' codes. For example, a result with
     * partnerCode A and a partner B whose mainPartnerCode is A yields every cached location of B.
     */
    private fun getSubPartnerLocations(results: List<TelmedexLocation>): List<TelmedexLocation> {
        return state.partners
            .filter { partner -> results.map { location -> location.partnerCode }.contains(partner.mainPartnerCode) }
            .map { partner -> partner.code }
            .let { partnersId -> locations.filter { location -> partnersId.contains(location.partnerCode) } }
    }


    /**
     * Blank fields are dropped, so description "Clinic", partner "" and city "Oslo" give "Clinic,
     * Oslo".
     */
    private fun createSearchLocationTitle(location: TelmedexLocation): String =
        listOf(location.description, location.partnerName, location.addressCity)
            .filter { field -> field.isNotBlank() }
            .joinToString(", ")

    /**
     * Commas are removed and each double space becomes one, then the text is split on spaces. "a,
     * b" becomes "a b", then ["a", "b"], and each word becomes a contains predicate that is ANDed
     * with the rest. Three spaces in a row still leave an empty word.
     */
    private fun createSearchQueryPredicate(query: String): Predicate {
        var queryPredicate = emptyList<Predicate>()
        query.replace(",", "").replace("  ", " ").split(" ").forEach {
            queryPredicate += predicateFactory.contains("searchTextAddress", it, false)
        }
        return predicateFactory.and(queryPredicate)
    }

    override fun hideFilter() {
        // Only hides progress; the query and items stay as they are.
        state = state.copy(isShowProgress = false)
    }

    private fun updatePartners() {
        partnerUseCase.updatePartners()
            .subscribeWith(ViewModelCompletableObserver(this, "updatePartners", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun getPartners() {
        partnerUseCase.getPartners()
            .subscribeWith(ViewModelObserver(this, "getPartners", CommonConfig.SHOW_ERROR) { partners ->
                state = state.copy(partners = partners)
            })
            .addTo(disposables)
    }

    /**
     * Builds the same predicate as refreshLocations with an empty query, but keeps the result in
     * locations for sub-partner lookups instead of showing it.
     */
    private fun getLocations() {
        val locationFilterPredicate = filterSingleton.filters[FilterType.LOCATIONS]?.predicate
        val queryPredicate = createSearchQueryPredicate("")
        val finalPredicate = locationFilterPredicate?.let { predicateFactory.and(it, queryPredicate) } ?: queryPredicate
        locationUseCase.observeCountryLocationsList(finalPredicate)
            .map { list -> list.sortedWith(compareBy(TelmedexLocation::partnerName).thenBy(TelmedexLocation::description)) }
            .subscribeWith(ViewModelObserver(this) { list -> locations = list })
            .addTo(disposables)
    }

}
