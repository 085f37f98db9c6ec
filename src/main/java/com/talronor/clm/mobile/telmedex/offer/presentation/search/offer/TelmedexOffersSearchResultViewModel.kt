/*
 * Builds one merged, sorted list of offers and coupons for a search result screen and keeps it
 * current as filters change. Each refresh reads the shared filter settings for both types and
 * subscribes to the two use cases with their predicates. It combines their latest lists, drops
 * repeated items and picks a sort from the filter priorities, then writes the result into the view
 * state. Two inner listeners registered at construction rerun that refresh on any filter change,
 * and onCleared disposes the subscription and unregisters them. The select-item methods look items
 * up in the list the refresh last published.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.offer

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponUseCase
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract.TelmedexCoupon
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOfferAndNewsUseCase
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexCommonOfferSorting
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexOffer
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterPriority
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

class TelmedexOffersSearchResultViewModel(override val app: Application, override val query: String) :
    TelmedexViewModel<TelmedexOffersContract.TelmedexOffersSearchResultViewState>(app), TelmedexOffersContract.TelmedexOffersSearchResultViewModel {

    //dependencies
    private val firebase: TelmedexFirebase = injector(app).instance()
    private val firebaseEnhancedEventHelper: TelmedexFirebaseEnhancedEventHelper = injector(app).instance()
    private val offersAndNewsUseCase: TelmedexOfferAndNewsUseCase = injector(app).instance()
    private val couponUseCase: TelmedexCouponUseCase = injector(app).instance()

    //data
    private var offersAndCouponsDisposable: Disposable? = null
    /**
     * Kept as fields so that the exact instances registered in init can be removed again in
     * onCleared.
     */
    private var offersListener: OffersSearchFilterListener? = null
    private var couponsListener: CouponsSearchFilterListener? = null

    init {
        // The query goes into the state before the first refresh, so every later state copy
        // carries it along with the list.
        state = state.copy(query = query)
        // Runs before the listeners are registered, so the first load does not wait for any filter
        // change.
        refreshObserverAndGetOffersAndCoupons()
        offersListener = OffersSearchFilterListener()
        couponsListener = CouponsSearchFilterListener()
        addFilterListener(FilterType.OFFERS, offersListener!!)
        addFilterListener(FilterType.COUPONS, couponsListener!!)

        firebase.log(CLMFirebase.StandardEvents.VIEW_SEARCH_RESULT, mapOf(
                CLMFirebase.Parameters.SEARCH_TERM to query,
                CLMFirebase.Parameters.SCREEN_NAME to screenName
        ))
    }

    override fun getDefaultViewState() = TelmedexOffersContract.TelmedexOffersSearchResultViewState()

    private fun refreshObserverAndGetOffersAndCoupons() {
        // Drops the previous subscription so that after a filter change only one pipeline writes
        // to the state.
        offersAndCouponsDisposable?.dispose()

        // The presence of a sort order becomes 0 or 1 so it can be added to the active filter
        // counts below.
        val offersHasSortOrder = if (filterSingleton.filters[FilterType.OFFERS]?.sortOrder != null) 1 else 0
        val couponsHasSortOrder =
                if (filterSingleton.filters[FilterType.COUPONS]?.sortOrder != null) 1 else 0
        val offersActiveFilterCount = filterSingleton.filters[FilterType.OFFERS]?.activeFilterCount ?: 0
        val couponsActiveFilterCount = filterSingleton.filters[FilterType.COUPONS]?.activeFilterCount ?: 0
        // Offer settings win whenever they have a sort order or any active filter; only otherwise
        // are coupon settings used. For example, offers with no sort order and 0 filters plus
        // coupons with 2 filters give 2, while offers with 1 filter give 1 whatever coupons hold.
        // Unlike the total below, this value leaves the sort order out.
        val offersAndCouponsFilterAmount = if (offersHasSortOrder + offersActiveFilterCount <= 0) {
            couponsActiveFilterCount
        } else {
            offersActiveFilterCount
        }
        // Makes the same choice as above but counts the sort order too: offers with a sort order
        // and no filters give 1 here and 0 above. Both values are captured now and stay fixed
        // until the next refresh.
        val totalFilterCount = if (offersHasSortOrder + offersActiveFilterCount <= 0) {
            (couponsActiveFilterCount + couponsHasSortOrder)
        } else {
            (offersActiveFilterCount + offersHasSortOrder)
        }

        val offersObservable =
                offersAndNewsUseCase.getOffers(filterSingleton.filters[FilterType.OFFERS]?.predicate)
        val couponsObservable =
                couponUseCase.getCoupons(filterSingleton.filters[FilterType.COUPONS]?.predicate)

        // combineLatest emits only after both sources have emitted once, then again on each new
        // list from either, and the whole sorted list is rebuilt each time.
        offersAndCouponsDisposable = Observable.combineLatest(
                offersObservable,
                couponsObservable,
                BiFunction<List<TelmedexOffer>, List<TelmedexCoupon>, List<TelmedexCommonOfferSorting>> { offersDb, couponsDb ->
                    val list = offersDb.toList() + couponsDb.toList()
                    // Keys from both types share one set, and offers are placed first in the list,
                    // so when a key repeats the first copy is the one kept.
                    val set: HashSet<Any> = hashSetOf()
                    val outList = list.fold(mutableListOf<TelmedexCommonOfferSorting>(), { result, item ->
                        val key = when (item) {
                            is TelmedexOffer -> item.code
                            is TelmedexCoupon -> item.id
                            else -> throw IllegalArgumentException("List item is not offer or coupon")
                        }

                        // HashSet.add returns false for a key already seen, which skips that item.
                        if (set.add(key))
                            result.add(item)

                        result
                    })
                    when {
                        // With no filters and no sort order, the list is simply ordered newest
                        // start date first.
                        totalFilterCount == 0 -> outList.sortedByDescending { it.commonStartDateLong() }
                        else -> {
                            // Unlike the counts, the priorities and sort order are read from the
                            // shared filters again on every emission.
                            val first = filterSingleton.filters[FilterType.OFFERS]?.topPriority
                                    ?: FilterPriority()
                            val second = filterSingleton.filters[FilterType.COUPONS]?.topPriority
                                    ?: FilterPriority()
                            // A tie goes to the coupon priority, because offers win only when
                            // strictly greater.
                            val top = if (first.priority > second.priority) first else second
                            val (option, priority) = Pair(top.subPriority, top.priority)
                            when (priority) {
                                0 -> {
                                    // Uses the offer sort order first, then the coupon sort order,
                                    // then ascending if neither is set.
                                    when (filterSingleton.filters[FilterType.OFFERS]?.sortOrder
                                            ?: filterSingleton.filters[FilterType.COUPONS]?.sortOrder
                                            ?: Order.ASCENDING) {
                                        Order.ASCENDING -> outList.sortedBy { it.commonName() }
                                        else -> outList.sortedByDescending { it.commonName() }
                                    }
                                }
                                1 -> {
                                    // subPriority 1 sorts by start date first; any other value
                                    // sorts by expiry date first, and both use brand name as the
                                    // tie-break.
                                    when (option) {
                                        1 -> outList.sortedWith(compareByDescending<TelmedexCommonOfferSorting> { it.commonStartDateLong() }.thenBy { it.commonBrandName() }
                                                .thenByDescending { it.commonExpiryDateLong() })
                                        else -> outList.sortedWith(compareByDescending<TelmedexCommonOfferSorting> { it.commonExpiryDateLong() }.thenBy { it.commonBrandName() }
                                                .thenByDescending { it.commonStartDateLong() })
                                    }
                                }
                                2 -> outList.sortedWith(compareByDescending<TelmedexCommonOfferSorting> { it.commonStartDateLong() }.thenBy { it.commonBrandName() }
                                        .thenByDescending { it.commonExpiryDateLong() })
                                // With subPriority 1 the ordering matches priority 2; otherwise
                                // brand name leads, then start date and expiry date descending.
                                3 -> {
                                    when (option) {
                                        1 -> outList.sortedWith(compareByDescending<TelmedexCommonOfferSorting> { it.commonStartDateLong() }.thenBy { it.commonBrandName() }
                                                .thenByDescending { it.commonExpiryDateLong() })
                                        else -> outList.sortedWith(compareBy<TelmedexCommonOfferSorting> { it.commonBrandName() }.thenByDescending { it.commonStartDateLong() }
                                                .thenByDescending { it.commonExpiryDateLong() })
                                    }
                                }
                                else -> outList
                            }
                        }
                    }

                }
        ).subscribeWith(ViewModelObserver(this, null, false) {
            // filterAmount comes from the refresh that built this pipeline, not from the current
            // filters.
            state = state.copy(offers = it, filterAmount = offersAndCouponsFilterAmount)
        })

        // Also added to the base class disposables; the previous subscription was already disposed
        // at the top of this method.
        disposables.add(offersAndCouponsDisposable!!)
    }

    override fun logFirebaseSelectItemOfferEvent(offerCode: String) {
        // Searches the mixed list for an offer with this code. first throws NoSuchElementException
        // if nothing matches, for example when the list has changed since the tap.
        state.offers.first { it is TelmedexOffer && it.code == offerCode }
            .let { firebaseEnhancedEventHelper.logSelectItemEvent(it, screenName) }
    }

    override fun logFirebaseSelectItemCouponEvent(couponId: Long) {
        // Does the same lookup for a coupon by id, with the same exception when nothing matches.
        state.offers.first { it is TelmedexCoupon && it.id == couponId }
            .let { firebaseEnhancedEventHelper.logSelectItemEvent(it, screenName) }
    }

    override fun onCleared() {
        offersAndCouponsDisposable?.dispose()
        // Inner listener instances keep a reference to this view model, so unregistering them
        // stops later filter changes from refreshing a cleared view model.
        offersListener?.let { removeFilterListener(FilterType.OFFERS, it) }
        couponsListener?.let { removeFilterListener(FilterType.COUPONS, it) }
        super.onCleared()
    }

    /**
     * Both listeners do the same thing: any change to offer or coupon filters rebuilds the whole
     * combined list, because either type's settings can drive the counts and the sort.
     */
    inner class OffersSearchFilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshObserverAndGetOffersAndCoupons()
        }
    }

    inner class CouponsSearchFilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshObserverAndGetOffersAndCoupons()
        }
    }
}
