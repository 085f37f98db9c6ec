/*
 * Backs a followed-brands search screen that shows either the user's stored recent searches or a
 * live list of brand suggestions. Suggestions combine the customer, the followed partners filtered
 * by a name predicate, and the locally stored countries. The list keeps partners sold in the
 * customer's address country, or in the resolved device country when that is blank, whose code
 * matches one of the customer's preferred brands. Each new query disposes the previous combined
 * subscription, so only one suggestion stream writes to state at a time. Saving a search and
 * preparing a predicate write the query into state and push predicates into the shared
 * followed-brands filter before posting a result event.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.search.followed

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

class TelmedexFollowedBrandsSearchViewModel(override val app: Application) : TelmedexViewModel<TelmedexBrandsContract.TelmedexFollowedBrandsSearchViewState>(app), TelmedexBrandsContract.TelmedexFollowedBrandsSearchViewModel {

    private val searchUseCase: ClmSearchContract.SearchUseCase = app.injector.instance()
    private val partnerUseCase: TelmedexPartnerContract.TelmedexPartnerUseCase = app.injector.instance()
    private val predicateFactory: PredicateFactory = app.injector.instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector.instance()
    private val userUseCase: UserContract.UserUseCase = app.injector.instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector.instance()

    /**
     * Holds the current suggestion stream so that a later query or clear() can cancel it; it is
     * also added to disposables.
     */
    private var searchDisposable: Disposable? = null

    override fun getDefaultViewState(): TelmedexBrandsContract.TelmedexFollowedBrandsSearchViewState =
        TelmedexBrandsContract.TelmedexFollowedBrandsSearchViewState()

    /**
     * isLogged must be set before the first suggestion arrives, because the observer reads
     * state.isLogged to choose between real results and an empty list.
     */
    init {
        getLogged()
        requestLastSearchData()
    }

    private fun getLogged() = setState(state.copy(isLogged = userUseCase.isLogged()))

    /**
     * Resets the shared followed-brands filter to a null dependent predicate and no filter items,
     * then tells the view.
     */
    override fun clearSearchPredicate() {
        setDependentPredicate()
        setPartnersPredicates()
        postEvent(TelmedexBrandsContract.CleanSearchPredicateForFollowedBrandsSuccessResult())
    }

    private fun setDependentPredicate(brandPredicate: Predicate? = null) {
        filterSingleton.filters[FilterType.FOLLOWED_BRANDS]?.setDependentSearchPredicate(brandPredicate)
    }

    private fun setPartnersPredicates(brandData: List<FilterItem> = emptyList()) {
        setFilterPredicates(FilterType.FOLLOWED_BRANDS, brandData)
    }

    override fun queryData(query: String) {
        observeSearchSuggestions(query = query)
    }

    private fun observeSearchSuggestions(query: String? = null) {
        val partnerQueryPredicate = createPartnersQueryPredicate(query)
        // Disposing before reassigning stops an earlier query's stream from overwriting newer
        // results.
        searchDisposable?.dispose()
        // combineLatest emits only after all three sources have emitted once, then again on every
        // later emission, so the list rebuilds whenever the customer, partners or countries
        // change.
        searchDisposable = Observable.combineLatest(
                memberUseCase.getCustomer(),
                partnerUseCase.getFollowedPartners(partnerQueryPredicate),
                synchronizationUseCase.getCountriesLocal(),
                Function3<ClmOptional<CustomerDetails>, List<TelmedexPartnerDataContract.TelmedexPartner>, List<ClmCoreDataContract.ClmCountry>, Triple<ClmOptional<CustomerDetails>, List<TelmedexPartnerDataContract.TelmedexPartner>, List<ClmCoreDataContract.ClmCountry>>> { customerDetails, partners, countries ->
                    Triple(customerDetails, partners, countries)
                }).subscribeWith(ViewModelObserver(this) {
            val (customer, partnerList, countries) = it
            var followedBrandsList: List<TelmedexPartnerDataContract.TelmedexPartner> = emptyList()
            val preferredBrandsCode = mutableListOf<String>()
            var followedBrand: List<TelmedexPartnerDataContract.TelmedexPartner> = emptyList()
            val searchResults: List<ClmSearchContract.SearchItem.SearchSuggestionItem>
            // Stays empty unless a stored country has exactly the code returned for the device
            // country.
            var customerCountryCode = ""
            val deviceCountry = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
            // Only a matching stored code is copied, so the device country is used only when the
            // local country list knows it.
            countries.forEach { country ->
                if (country.code == deviceCountry)
                    customerCountryCode = country.code
            }
            // Logged-out users always get an empty suggestion list.
            if(state.isLogged) {
                (customer.value as? TelmedexMemberDataContract.TelmedexCustomerDetails)?.let { customerDetails ->
                    customerDetails.address?.let { address ->
                        // Partners available in the address country, or in the device country when it is blank
                        val partnersByCountry =
                                partnerList.filter { partner: TelmedexPartnerDataContract.TelmedexPartner ->
                                    (if (address.country.isBlank())
                                        partner.countries.map { it.stringValue }.contains(customerCountryCode)
                                    else
                                        partner.countries.map { it.stringValue }.contains(address.country))
                                }
                        // When the customer has no address, followedBrand stays empty, so the
                        // final list is empty even if preferred brands exist.
                        followedBrand = partnersByCountry
                    }
                    // map is used only for its side effect; a code is added once for every partner
                    // whose code matches, so the list may hold duplicates, which is harmless
                    // because only contains() reads it.
                    customerDetails.preferredBrands?.map { preferredBrand ->
                        partnerList.forEach { partner ->
                            if (partner.code == preferredBrand.partnerCode)
                                preferredBrandsCode.add(partner.code)
                        }
                    }
                    // Intersects the country-filtered partners with the preferred codes; for
                    // example, partners A and B in the country with preferred codes [B, C] give
                    // [B].
                    followedBrandsList = followedBrand.filter { brand -> preferredBrandsCode.contains(brand.code) }
                }
                searchResults = followedBrandsList.toList().map { brand -> ClmSearchContract.SearchItem.SearchSuggestionItem(brand.code,brand.name) }
                // Suggestions are ordered by title, which is the brand name.
                setState(state.copy(items = searchResults.sortedBy { it.title }))
            } else {
                searchResults = emptyList()
                setState(state.copy(items = searchResults))
            }
        })
        disposables.add(searchDisposable as Disposable)
    }

    /**
     * A non-null query gives a contains-on-name predicate; null gives an ascending sort by name
     * with no filtering, used when listing all followed brands.
     */
    private fun createPartnersQueryPredicate(query: String?): Predicate {
        return if (query != null) {
            predicateFactory.contains(TelmedexPartnerDataContract.TelmedexPartner::name.name, query)
        } else {
            predicateFactory.sort(null, TelmedexPartnerDataContract.TelmedexPartner::name.name, Order.ASCENDING)
        }
    }

    /**
     * Shows the recent searches saved under this screen's tag, falling back to the full suggestion
     * list when none are stored.
     */
    override fun requestLastSearchData() {
        searchUseCase.getRecentSearches("FollowedBrandsSearchTag").subscribeWith(ViewModelSingleObserver(this) { searchItems ->
            if (searchItems.isEmpty()) {
                observeSearchSuggestions()
            } else {
                setState(state.copy(items = searchItems))
            }
        }).addTo(disposables)
    }

    override fun requestAllSearchData() {
        observeSearchSuggestions()
    }

    override fun saveRecentSearch(query: String) {
        // The query is written to state and the event posted only after the save completes.
        searchUseCase.saveRecentSearch("FollowedBrandsSearchTag", query).subscribeWith(ViewModelCompletableObserver(this) {
            state.query = query
            postEvent(TelmedexBrandsContract.SavedRecentSearchFollowedBrandsSuccessResult())
        }).addTo(disposables)
    }

    /**
     * Sets the query as the dependent predicate and reapplies the filter's existing items
     * unchanged, so the other filter selections survive the new search.
     */
    override fun prepareDependentPredicate(query: String) {
        state.query = query
        setDependentPredicate(createPartnersQueryPredicate(query))
        setPartnersPredicates(filterSingleton.filters[FilterType.FOLLOWED_BRANDS]?.filterData
                ?: emptyList())
        postEvent(TelmedexBrandsContract.PrepareDependentPredicateForFollowedBrandsSuccessResult())
    }

    /**
     * Also disposes the current search stream directly after the base cleanup.
     */
    override fun clear() {
        super.clear()
        searchDisposable?.dispose()
    }
}
