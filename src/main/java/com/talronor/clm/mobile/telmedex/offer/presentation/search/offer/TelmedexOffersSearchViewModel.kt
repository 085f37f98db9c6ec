/*
 * Drives a combined offer and coupon search screen. On creation it shows recent searches, or lists
 * every offer and coupon when none are stored. Typed queries become contains-predicates that feed
 * live suggestions. The offer and coupon streams are combined, mapped to SearchSuggestionItem
 * values keyed by a serialized OfferCouponId, and sorted by title. The shared filterSingleton
 * carries the chosen query to the offers and coupons filters as a dependent predicate.
 * prepareDependentPredicate sets it, clearSearchPredicate resets it, and each reports completion
 * through postEvent.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.offer

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponUseCase
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract.TelmedexCoupon
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOfferAndNewsUseCase
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersSearchViewState
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.CleanSearchPredicateForSearchOfferAndCouponSuccessResult
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.OfferCouponId
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.PrepareDependentPredicateForSearchOfferAndCouponSuccessResult
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.SavedRecentSearchOfferOrCouponSuccessResult
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexOffer
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.ClmSearchContract.SearchItem.SearchSuggestionItem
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

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexOffersSearchViewModel(override val app: Application)
    : TelmedexViewModel<TelmedexOffersSearchViewState>(app), TelmedexOffersContract.TelmedexOffersSearchViewModel {

    private val searchUseCase: ClmSearchContract.SearchUseCase = injector(app).instance()
    private val offersAndNewsUseCase: TelmedexOfferAndNewsUseCase = injector(app).instance()
    private val couponUseCase: TelmedexCouponUseCase = injector(app).instance()
    private val predicateFactory: PredicateFactory = injector(app).instance()

    /**
     * Holds the current suggestion subscription so a newer query can cancel it. It is also added
     * to disposables.
     */
    private var searchDisposable: Disposable? = null

    init {
        // Runs on construction, so the view gets initial items without making a call of its own.
        requestLastSearchData()
    }

    override fun getDefaultViewState() = TelmedexOffersSearchViewState()

    override fun clearSearchPredicate() {
        // The default arguments null both dependent predicates and rebuild both filter predicates
        // from empty data before the reset event is posted.
        setDependentPredicate()
        setOffersAndCouponsPredicates()
        postEvent(CleanSearchPredicateForSearchOfferAndCouponSuccessResult())
    }

    private fun setDependentPredicate(offerPredicate: Predicate? = null, couponPredicate: Predicate? = null) {
        // The safe call skips any filter type that is absent from filterSingleton.filters.
        filterSingleton.filters[FilterType.OFFERS]?.dependentSearchPredicate = offerPredicate
        filterSingleton.filters[FilterType.COUPONS]?.dependentSearchPredicate = couponPredicate
    }

    private fun setOffersAndCouponsPredicates(
        offersData: List<FilterItem> = emptyList(),
        couponsData: List<FilterItem> = emptyList()
    ) {
        setFilterPredicates(FilterType.OFFERS, offersData)
        setFilterPredicates(FilterType.COUPONS, couponsData)
    }

    override fun queryData(query: String) {
        observeSearchSuggestions(query)
    }

    private fun observeSearchSuggestions(query: String? = null) {
        val offersQueryPredicate = createOffersQueryPredicate(query)
        val couponQueryPredicate = createCouponsQueryPredicate(query)
        // Disposing first stops the previous query's stream from writing stale items into state
        // after the new one starts.
        searchDisposable?.dispose()
        // combineLatest emits only after both offers and coupons have emitted at least once, then
        // again whenever either updates. Each emission replaces state.items wholesale.
        searchDisposable = Observable.combineLatest(offersAndNewsUseCase.getOffers(offersQueryPredicate),
            couponUseCase.getCoupons(couponQueryPredicate),
            BiFunction<List<TelmedexOffer>, List<TelmedexCoupon>, List<SearchSuggestionItem>> { offersList, couponsList ->
                val offersSearchItems = offersList.toList().map { SearchSuggestionItem(OfferCouponId.serializeOfferCouponId(OfferCouponId(offerId = it.code)), it.name) }
                // Coupons are titled by typeName and offers by name, the same fields their query
                // predicates match on. The serialized id records which source each item came from.
                val couponsSearchItems = couponsList.toList().map { SearchSuggestionItem(OfferCouponId.serializeOfferCouponId(OfferCouponId(couponId = it.id)), it.typeName) }
                // Example: offer "Beta" and coupon "Alpha" give Alpha then Beta. sortedBy is
                // stable, so equal titles keep offers ahead of coupons.
                return@BiFunction (offersSearchItems + couponsSearchItems).sortedBy { it.title }
            })
            .subscribeWith(ViewModelObserver(this,
                onNext = { state = state.copy(items = it) }))
        // The non-null assertion holds because searchDisposable was assigned just above.
        disposables.add(searchDisposable!!)
    }

    private fun createOffersQueryPredicate(query: String?) = with(predicateFactory) {
        // Only a null query gives a full listing sorted ascending by name. Any non-null query,
        // even an empty one, becomes a contains filter.
        if (query != null)
            contains("name", query)
        else sort(nameField = "name", sortOrder = Order.ASCENDING)
    }

    private fun createCouponsQueryPredicate(query: String?) = with(predicateFactory) {
        // Mirrors the offers predicate but on typeName.
        if (query != null)
            contains("typeName", query)
        else sort(nameField = "typeName", sortOrder = Order.ASCENDING)
    }

    override fun requestAllSearchData() {
        observeSearchSuggestions()
    }

    override fun requestLastSearchData() {
        val disposable = searchUseCase.getRecentSearches(RECENT_SEARCH_TAG)
            .subscribeWith(ViewModelSingleObserver(this, showProgress = false) {
                // With no stored recent searches, this falls back to the full combined listing.
                // Otherwise the recent entries are shown directly as items.
                if (it.isEmpty()) observeSearchSuggestions()
                else state = state.copy(items = it)
            })
        disposable.addTo(disposables)
    }

    override fun saveRecentSearch(query: String) {
        // showProgress is false, so saving in the background does not trigger the progress
        // indicator.
        val disposable = searchUseCase.saveRecentSearch(RECENT_SEARCH_TAG, query).subscribeWith(ViewModelCompletableObserver(this, showProgress = false) {
            // The query is recorded only once the save completes, just before the success event is
            // posted.
            state.query = query
            postEvent(SavedRecentSearchOfferOrCouponSuccessResult())
        })
        disposable.addTo(disposables)
    }

    override fun prepareDependentPredicate(query: String) {
        state.query = query
        val offersDependentPredicate = createOffersQueryPredicate(query)
        val couponsDependentPredicate = createCouponsQueryPredicate(query)
        // The dependent predicates are set before the filter predicates are rebuilt from each
        // type's existing filterData. A missing filter falls back to an empty list.
        setDependentPredicate(offersDependentPredicate, couponsDependentPredicate)

        val offersData = filterSingleton.filters[FilterType.OFFERS]?.filterData ?: emptyList()
        val couponsData = filterSingleton.filters[FilterType.COUPONS]?.filterData ?: emptyList()
        setOffersAndCouponsPredicates(offersData, couponsData)

        postEvent(PrepareDependentPredicateForSearchOfferAndCouponSuccessResult())
    }

    override fun clear() {
        super.clear()
        // Disposes the active suggestion subscription directly, in addition to the base clear.
        searchDisposable?.dispose()
    }

    companion object {
        /**
         * The same tag is used for saving and for reading, so queries saved here are what
         * requestLastSearchData returns.
         */
        const val RECENT_SEARCH_TAG = "OffersAndCouponsSearchTag"
    }
}
