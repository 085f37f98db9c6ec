/*
 * Drives a searchable list of brand suggestions built from partner data. On creation it records
 * the login status and shows the recent searches stored under a fixed tag, falling back to the
 * full partner list when there are none. Each query builds a name predicate and combines customer
 * details, partners and locally stored countries into a sorted suggestion list in the view state;
 * for a logged-in user, partners are first narrowed to one country. At most one suggestion stream
 * is live, held in searchDisposable. Other methods write the query predicate into the shared
 * ALL_BRANDS filter entry and post events.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.all

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo

class TelmedexAllBrandsSearchViewModel(
    override val app: Application) : TelmedexViewModel<TelmedexBrandsContract.TelmedexAllBrandsSearchViewState>(app),
                                     TelmedexBrandsContract.TelmedexAllBrandsSearchViewModel{
    /**
     * Kotlin runs these initializers in textual order before the init block below, so every use
     * case is available when init starts loading data.
     */
    private val searchUseCase: ClmSearchContract.SearchUseCase = injector(app).instance()
    private val partnerUseCase: TelmedexPartnerContract.TelmedexPartnerUseCase = injector(app).instance()
    private val predicateFactory = injector(app).instance<PredicateFactory>()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()

    /**
     * Holds the current suggestion stream so that a new query can dispose it before subscribing
     * again.
     */
    private var searchDisposable: Disposable? = null

    override fun getDefaultViewState(): TelmedexBrandsContract.TelmedexAllBrandsSearchViewState =
        TelmedexBrandsContract.TelmedexAllBrandsSearchViewState()

    /**
     * Stores the user's login status in the view state
     */
    private fun getLogged() {
        state = state.copy(isLogged = userUseCase.isLogged())
    }

    /**
     * getLogged runs first so that isLogged is set before any stream emits; requestLastSearchData
     * may itself start a full suggestion load.
     */
    init {
        getLogged()
        requestLastSearchData()
    }


    /**
     * Resets the ALL_BRANDS entry to a null dependent predicate and empty filter data, then tells
     * the view the reset finished.
     */
    override fun clearSearchPredicate() {
        setDependentPredicate()
        setPartnersPredicates()
        postEvent(TelmedexBrandsContract.CleanSearchPredicateForAllBrandsSuccessResult())
    }

    private fun setDependentPredicate(partnerPredicate: Predicate? = null) {
        // The safe call makes this a no-op when filterSingleton has no ALL_BRANDS entry.
        filterSingleton.filters[FilterType.ALL_BRANDS]?.apply {
            dependentSearchPredicate = partnerPredicate
        }
    }

    /**
     * With the default argument this clears the filter data for ALL_BRANDS.
     */
    private fun setPartnersPredicates(partnersData: List<FilterItem> = emptyList()) {
        setFilterPredicates(filterType = FilterType.ALL_BRANDS, filterData = partnersData)
    }


    override fun queryData(query: String) {
        observeSearchSuggestions(query)
    }

    /**
     * A null query means no text filter: createPartnersQueryPredicate then returns an ascending
     * sort by name.
     */
    private fun observeSearchSuggestions(query: String? = null) {
        getLogged()
        // The login status is refreshed just before choosing the partner source, so the isLogged
        // check inside the stream normally matches the branch taken here.
        if (userUseCase.isLogged()) observeSearchSuggestionsForUser(query) else observeSeaerchSuggestionsForGuest(query)
    }

    private fun observeSearchSuggestionsForUser(query: String? = null) {
        val predicate = createPartnersQueryPredicate(query)

        // Disposing first stops results for an older query from overwriting the list for the newer
        // one.
        searchDisposable?.dispose()
        // combineLatest emits only after all three sources have emitted once, then again whenever
        // any of them emits, with the latest value of each, so the list is rebuilt on every
        // change.
        searchDisposable =  Observable.combineLatest(
            memberUseCase.getCustomer(),
            partnerUseCase.getPartners(predicate),
            synchronizationUseCase.getCountriesLocal(),

            Function3<ClmOptional<CustomerDetails>, List<TelmedexPartnerDataContract.TelmedexPartner>, List<ClmCoreDataContract.ClmCountry>, Triple<ClmOptional<CustomerDetails>, List<TelmedexPartnerDataContract.TelmedexPartner>, List<ClmCoreDataContract.ClmCountry>>> { customerDetails, partners, countries ->
                Triple(customerDetails, partners, countries)
            })
            .subscribeWith(
                ViewModelObserver(this) { (customerDetails, partners, countryList) ->
                    var filterPartner: List<TelmedexPartnerDataContract.TelmedexPartner> = emptyList()
                    // Stays an empty string when no local country code equals the default country;
                    // for example, with a default of "DE" and local codes [AT, DE], it becomes
                    // "DE".
                    var selectedCountry: String? = ""

                    // Read again on every emission, so a change in the customer's country takes
                    // effect on the next update.
                    val defaultCountry = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()

                    countryList.forEach {
                        if (it.code == defaultCountry) {
                            selectedCountry = it.code
                        }
                    }

                    // state.isLogged is refreshed in observeSearchSuggestions on every call, just
                    // before the user/guest choice, so the two agree for each query.
                    if (state.isLogged) {
                        (customerDetails.value as? TelmedexMemberDataContract.TelmedexCustomerDetails)?.address?.let { address ->
                            filterPartner = partners.filter {
                                // The customer's address country wins unless it is blank. For
                                // example, a partner with countries [AT, DE] is kept when the
                                // address country is blank and selectedCountry is "DE", but
                                // dropped when the address country is "FR".
                                val countries = it.countries.map { it.stringValue }
                                if (address.country.isBlank()) countries.contains(selectedCountry) else countries.contains(address.country)
                            }
                        } ?: kotlin.run {
                            // This branch is reached when the customer value is not
                            // TelmedexCustomerDetails or has no address, so only the resolved
                            // default country is used.
                            filterPartner = partners.filter {
                                val countries = it.countries.map { it.stringValue }
                                countries.contains(selectedCountry)
                            }
                        }
                        val items = filterPartner.toList().map {
                            ClmSearchContract.SearchItem.SearchSuggestionItem(
                                it.code,
                                it.name
                            )
                        }
                        // The list is sorted by title here, whatever order the predicate gave the
                        // partners.
                        this.state = state.copy(items = items.sortedBy { it.title } )
                    } else {
                        // When the user is not logged in, every partner returned by the predicate
                        // is shown without country filtering.
                        val items = partners.toList().map {
                            ClmSearchContract.SearchItem.SearchSuggestionItem(
                                it.code,
                                it.name
                            )
                        }
                        this.state = state.copy(items = items.sortedBy { it.title } )
                    }
                }
            ).also { observer ->
                disposables.add(observer)
            }
    }



    /**
     * Mirrors the logged-in version but reads partners from getPartnersForGuest; customer details
     * are still combined so the same mapping can run.
     */
    private fun observeSeaerchSuggestionsForGuest(query: String? = null) {
        val predicate = createPartnersQueryPredicate(query)

        // Disposing the previous stream here also stops a logged-in stream when the status has
        // switched to guest.
        searchDisposable?.dispose()
        searchDisposable =  Observable.combineLatest(
            memberUseCase.getCustomer(),
            partnerUseCase.getPartnersForGuest(predicate),
            synchronizationUseCase.getCountriesLocal(),
            Function3<ClmOptional<CustomerDetails>, List<TelmedexPartnerDataContract.TelmedexPartner>, List<ClmCoreDataContract.ClmCountry>, Triple<ClmOptional<CustomerDetails>, List<TelmedexPartnerDataContract.TelmedexPartner>, List<ClmCoreDataContract.ClmCountry>>> { customerDetails, partners, countries ->
                Triple(customerDetails, partners, countries)
            })
            .subscribeWith(
                ViewModelObserver(this) { (customerDetails, partners, countryList) ->
                    var filterPartner: List<TelmedexPartnerDataContract.TelmedexPartner> = emptyList()
                    var selectedCountry: String? = ""

                    // The country filtering below runs only if state.isLogged turned true while
                    // this stream was active.
                    val defaultCountry = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()

                    countryList.forEach {
                        if (it.code == defaultCountry) {
                            selectedCountry = it.code
                        }
                    }


                    // state.isLogged is refreshed before each query, so this branch runs here only
                    // if the login status changed after this query's stream started.
                    if (state.isLogged) {
                        (customerDetails.value as? TelmedexMemberDataContract.TelmedexCustomerDetails)?.address?.let { address ->
                            filterPartner = partners.filter {
                                val countries = it.countries.map { it.stringValue }
                                if (address.country.isBlank()) countries.contains(selectedCountry) else countries.contains(address.country)
                            }
                        } ?: kotlin.run {
                            filterPartner = partners.filter {
                                val countries = it.countries.map { it.stringValue }
                                countries.contains(selectedCountry)
                            }
                        }
                        val items = filterPartner.toList().map {
                            ClmSearchContract.SearchItem.SearchSuggestionItem(
                                it.code,
                                it.name
                            )
                        }
                        this.state = state.copy(items = items.sortedBy { it.title } )
                    } else {
                        // Usual guest path: every partner from the guest source becomes a
                        // suggestion.
                        val items = partners.toList().map {
                            ClmSearchContract.SearchItem.SearchSuggestionItem(
                                it.code,
                                it.name
                            )
                        }
                        this.state = state.copy(items = items.sortedBy { it.title } )
                    }
                }
            ).also { observer ->
                disposables.add(observer)
            }
    }

    /**
     * Any non-null query, including an empty one, yields a name-contains filter; only null yields
     * the ascending sort by name.
     */
    private fun createPartnersQueryPredicate(query: String?): Predicate = if (query != null) {
        predicateFactory.contains("name", query)
    } else {
        predicateFactory.sort(nameField = "name", sortOrder = Order.ASCENDING)
    }

    /**
     * The same tag is used in saveRecentSearch, so the two must stay equal for saved searches to
     * appear here.
     */
    override fun requestLastSearchData() {
        searchUseCase.getRecentSearches("AllBrandsSearchTag")
            .subscribeWith(ViewModelSingleObserver(this) { suggestionList ->
                if (suggestionList.isEmpty()) {
                    // With no recent searches, the screen falls back to the full partner list
                    // instead of staying empty.
                    observeSearchSuggestions()
                } else {
                    // Recent searches replace the items directly, without country filtering or
                    // sorting.
                    state = state.copy(items = suggestionList)
                }
            })
            .addTo(disposables)
    }

    override fun requestAllSearchData() {
        // Passes no query, so the full partner list, sorted by name, is loaded.
        observeSearchSuggestions()
    }

    override fun saveRecentSearch(query: String) {
        searchUseCase.saveRecentSearch("AllBrandsSearchTag", query)
            .subscribeWith(ViewModelCompletableObserver(this) {
                // The query is set on the current state object only after the save completes, and
                // is not applied via copy.
                state.query = query
                postEvent(TelmedexBrandsContract.SavedRecentSearchAllBrandsSuccessResult())
            })
            .addTo(disposables)
    }

    /**
     * Stores the query and installs a name-contains predicate as the dependent predicate of the
     * ALL_BRANDS entry.
     */
    override fun prepareDependentPredicate(query: String) {
        state.query = query
        setDependentPredicate(partnerPredicate = createPartnersQueryPredicate(query))

        // Passes the entry's current filter data back through setFilterPredicates, or an empty
        // list when the entry is absent, so existing filter items are kept.
        setPartnersPredicates(partnersData = filterSingleton.filters[FilterType.ALL_BRANDS]?.filterData.orEmpty())

        postEvent(TelmedexBrandsContract.PrepareDependentPredicateForAllBrandsSuccessResult())
    }

    override fun clear() {
        super.clear()
        // Also disposes the live suggestion stream after the base class has cleared its own
        // resources.
        searchDisposable?.dispose()
    }
}
