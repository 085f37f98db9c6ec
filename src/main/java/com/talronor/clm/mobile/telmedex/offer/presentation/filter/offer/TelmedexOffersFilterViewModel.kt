/*
 * Builds and edits the filter selection for a screen that lists offers and coupons. At
 * construction it waits for a last-chance day count, an offer tag dictionary and the current
 * customer, then seeds each list from fixed default items merged with whatever filterSingleton
 * already holds. Each selection handler rewrites the item for one field in both the offers list
 * and the coupons list, so one choice applies to both, and then recounts matching records through
 * prepareItemsAmount. The handlers read tags, categoriesList, the brand codes and the default
 * lists that initFilterValues writes into state. applyFilter passes the finished lists to
 * setFilterPredicates, while the sort handlers write sortOrder on filterSingleton right away.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.filter.offer

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponUseCase
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberUseCase
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOfferAndNewsUseCase
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersFilterViewState
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.FilterPriority
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.isActiveAndNotSort
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * View model behind the offers and coupons filter contract. The dropdown position passed to each
 * handler indexes the label lists that getDefaultViewState and initFilterValues put in state, so
 * those lists and the handlers' position checks must stay in the same order.
 */
class TelmedexOffersFilterViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexOffersFilterViewState>(app),
    TelmedexOffersContract.TelmedexOffersFilterViewModel {
    /**
     * Dependencies are pulled from the application's Kodein container at construction rather than
     * passed in.
     */
    private val firebase: TelmedexFirebase = app.injector().kodein.instance()
    private val synchronizationUseCase: SynchronizationUseCase = app.injector().kodein.instance()
    private val memberUseCase: TelmedexMemberUseCase = app.injector().kodein.instance()
    private val offersAndNewsUseCase: TelmedexOfferAndNewsUseCase = app.injector().kodein.instance()
    private val couponUseCase: TelmedexCouponUseCase = app.injector().kodein.instance()
    /**
     * Builds every predicate held by the FilterItems below, for both the default lists and the
     * user's choices.
     */
    private val predicateFactory: PredicateFactory = app.injector().kodein.instance()
    /**
     * The count query now running; a new query disposes it first so an older, slower result cannot
     * overwrite a newer count.
     */
    private var offersAndCouponsDisposable: Disposable? = null

    /**
     * Read once at construction. Every label below is resolved through TelmedexContextWrapper with
     * this language rather than the system locale, so a later language change is not seen by this
     * instance.
     */
    private val language =
        app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE)
            .getString("app_language", "")!!

    /**
     * combineLatest emits only after all three sources have emitted, then again whenever any of
     * them emits, so initFilterValues can run more than once, each time merging with
     * filterSingleton again.
     */
    init {
        Observable.combineLatest(
            synchronizationUseCase.getParameter("LAST_CHANCE_OFFER"),
            synchronizationUseCase.getDictionary("OFFERS_TAGS"),
            memberUseCase.getCustomer(),
            Function3 { t1: ClmOptional<Parameter>, t2: List<Dictionary>, t3: ClmOptional<CustomerDetails> ->
                Triple(t1, t2, t3)
            }
        )
            .doOnError {
                // initFilterValues clears showProgress on the success path; this clears it when
                // the combined stream fails.
                state = state.copy(showProgress = false)
            }
            .doOnComplete {
                // Also cleared on completion, for the case where a source completes without the
                // combined stream emitting.
                state = state.copy(showProgress = false)
            }
            .subscribeWith(ViewModelObserver(this, onNext = {
                val allCategories = TelmedexContextWrapper.wrap(
                    app.applicationContext,
                    language
                ).getString(R.string.labels_offersNews_filter_label_category_all)
                // "All" entry is always the first category
                val categoriesList =
                    it.second.sortedBy { dictionary -> dictionary.order }.map { dictionary ->
                        dictionary.code to dictionary.value
                    }.toMutableList().apply {
                        // The label is used as both code and display value, so tags and
                        // categoriesList keep the same indexes and position 0 in
                        // onCategorySelected stands for the default item.
                        add(0, allCategories to allCategories)
                    }
                when {
                    // A missing or blank parameter means a last-chance window of 0 days; otherwise
                    // its value is parsed, so "3" gives 3. Both branches pass the same lists and
                    // differ only in that count.
                    it.first.value?.value.isNullOrBlank() -> initFilterValues(
                        0,
                        categoriesList.toList(),
                        categoriesList.map { category -> category.second },
                        it.third.value as? TelmedexCustomerDetails
                    )
                    else -> {
                        // The `?: 0` covers a null that the blank check above has already
                        // excluded.
                        initFilterValues(
                            it.first.value?.value?.toInt() ?: 0,
                            categoriesList.toList(),
                            categoriesList.map { category -> category.second },
                            it.third.value as? TelmedexCustomerDetails
                        )
                    }
                }
            })).addTo(disposables)
    }

    /**
     * Builds the working offer and coupon filter lists and stores them with the defaults and
     * customer data in state, then refreshes the count; every handler below depends on the state
     * this writes.
     */
    private fun initFilterValues(
        lastChanceOffer: Int,
        tags: List<Pair<String, String>>,
        categoriesList: List<String>,
        customer: TelmedexCustomerDetails?
    ) {
        // A missing customer, or one that is not TelmedexCustomerDetails, gives empty brand lists
        // rather than null.
        val preferredBrands = customer?.preferredBrands?.toList() ?: listOf()
        // Partner codes of the followed brands, with null codes dropped; onPreferenceSelected
        // reuses this list from state.
        val customerPreferredBrandCodesList = preferredBrands.mapNotNull {
            it.partnerCode
        }
        // Default items are built fresh here, so their date cutoffs use the time of this call.
        val offersInitFilter = initOffersPredicateList()
        // With no entry for OFFERS in filterSingleton, or one with no filter data, the defaults
        // are used as they are.
        val offersFilter = (filterSingleton.filters[FilterType.OFFERS])
        val offersSortedByUSer = offersFilter?.filterData
        // For each default item, every saved item with the same field replaces it, so a field
        // missing from the saved data is dropped and a field saved twice appears twice. Example:
        // saved trending active and default inactive keeps the saved item; saved categories
        // inactive like its default gives the default item back.
        val offersFilterList = when {
            offersSortedByUSer.isNullOrEmpty() -> offersInitFilter.toMutableList()
            else -> offersInitFilter.flatMap { initOfferFilterItem ->
                offersSortedByUSer.filter {
                    it.field == initOfferFilterItem.field
                }.map { activeUserFilter ->
                    when {
                        activeUserFilter.isActive == initOfferFilterItem.isActive -> initOfferFilterItem
                        // A saved brands-followed choice (value 2) is rebuilt with the customer's
                        // current brand codes rather than the codes stored with it; an empty code
                        // list becomes a one-element placeholder list, so the `in` predicate is
                        // never built over an empty list.
                        activeUserFilter.field == "preferences"
                                && activeUserFilter.value == 2 -> FilterItem(
                            field = activeUserFilter.field,
                            isActive = activeUserFilter.isActive,
                            predicate = predicateFactory.`in`(
                                "partner",
                                customerPreferredBrandCodesList
                                    .takeIf { codes -> codes.isNotEmpty() }
                                    ?: listOf("EMPTY_BRAND_CODE")
                            ),
                            value = activeUserFilter.value,
                            priority = activeUserFilter.priority
                        )
                        else -> activeUserFilter
                    }
                }
            }.toMutableList()

        }.toList()
        // Same merge for coupons; the only difference is that the brands-followed predicate
        // filters on "partnerCode" instead of "partner".
        val couponsInitFilter = initCouponsPredicateList()
        val couponsFilter = (filterSingleton.filters[FilterType.COUPONS])
        val couponsSortedByUSer = couponsFilter?.filterData
        val couponsFilterList = when {
            couponsSortedByUSer.isNullOrEmpty() -> couponsInitFilter.toMutableList()
            else -> couponsInitFilter.flatMap { initCouponFilterItem ->
                couponsSortedByUSer.filter {
                    it.field == initCouponFilterItem.field
                }.map { activeUserFilter ->
                    when {
                        activeUserFilter.isActive == initCouponFilterItem.isActive -> initCouponFilterItem
                        activeUserFilter.field == "preferences"
                                && activeUserFilter.value == 2 -> FilterItem(
                            field = activeUserFilter.field,
                            isActive = activeUserFilter.isActive,
                            predicate = predicateFactory.`in`(
                                "partnerCode",
                                customerPreferredBrandCodesList
                                    .takeIf { codes -> codes.isNotEmpty() }
                                    ?: listOf("EMPTY_BRAND_CODE")
                            ),
                            value = activeUserFilter.value,
                            priority = activeUserFilter.priority
                        )
                        else -> activeUserFilter
                    }
                }

            }.toMutableList()
        }.toList()
        // Defaults are kept next to the working lists because resetFilter and the position-0
        // branches of the handlers restore items from them.
        state = state.copy(
            showProgress = false,
            tags = tags,
            categoriesList = categoriesList,
            lastChanceOffer = lastChanceOffer,
            customerPreferredBrands = preferredBrands,
            customerPreferredBrandCodesList = customerPreferredBrandCodesList,
            offersFilterList = offersFilterList,
            offersInitFilter = offersInitFilter,
            couponsFilterList = couponsFilterList,
            couponsInitFilter = couponsInitFilter,
        )
        // Recounts at once, so a restored active filter shows its count without any new selection.
        prepareItemsAmount()
    }

    /**
     * Default offer items, one per field, all inactive. The partnerName item also carries a
     * descending name sort plus status "A" and not-ended conditions, and its value is a bare
     * Any(), which never casts to Order in onSortSelected. The cutoff Date().time is fixed when
     * the list is built.
     */
    private fun initOffersPredicateList() = listOf(
        FilterItem(
            field = "partnerName",
            isActive = false,
            predicate = predicateFactory.and(
                listOf(
                    predicateFactory.sort(nameField = "partnerName", sortOrder = Order.DESCENDING),
                    predicateFactory.equal("status", "A"),
                    predicateFactory.or(
                        predicateFactory.equal("hasEndDate", false),
                        predicateFactory.greaterThanOrEqual("endDateLong", Date().time)
                    )
                )
            ),
            value = Any(),
            priority = FilterPriority(0)
        ),
        FilterItem(
            field = "trending",
            isActive = false,
            predicate = predicateFactory.and(
                listOf(
                    predicateFactory.equal("status", "A"),
                    predicateFactory.or(
                        predicateFactory.equal("hasEndDate", false),
                        predicateFactory.greaterThanOrEqual(
                            "endDateLong",
                            Date().time
                        )
                    )
                )
            ),
            value = TelmedexContextWrapper.wrap(
                app.applicationContext,
                language
            ).getString(R.string.labels_offersNews_filter_label_trending_all),
            priority = FilterPriority(0, 0)
        ),
        FilterItem(
            field = "categories",
            isActive = false,
            predicate = predicateFactory.equal("tag", ""),
            value = TelmedexContextWrapper.wrap(
                app.applicationContext,
                language
            ).getString(R.string.labels_offersNews_filter_label_category_all),
            priority = FilterPriority(0, 0)
        ),
        FilterItem(
            field = "preferences",
            isActive = false,
            predicate = predicateFactory.equal("accepted", true),
            value = TelmedexContextWrapper.wrap(
                app.applicationContext,
                language
            ).getString(R.string.labels_offersNews_filter_label_preference_all),
            priority = FilterPriority(0, 0)
        )
    )

    /**
     * Default coupon items. Unlike offers, the partnerName item is only a sort with no status or
     * date condition, and the trending item tests expiry fields instead of end-date fields.
     */
    private fun initCouponsPredicateList() = listOf(
        FilterItem(
            field = "partnerName",
            isActive = false,
            predicate = predicateFactory.sort(nameField = "partnerName", sortOrder = Order.DESCENDING),
            value = Any(),
            priority = FilterPriority(0)
        ),
        FilterItem(
            field = "trending",
            isActive = false,
            predicate = predicateFactory.and(
                listOf(
                    predicateFactory.equal("status", "A"),
                    predicateFactory.or(
                        predicateFactory.equal("hasExpiryDate", false),
                        predicateFactory.greaterThanOrEqual(
                            "expiryDateLong",
                            Date().time
                        )
                    )
                )
            ),
            value = TelmedexContextWrapper.wrap(
                app.applicationContext,
                language
            ).getString(R.string.labels_offersNews_filter_label_trending_all),
            priority = FilterPriority(0, 0)
        ),
        FilterItem(
            field = "categories",
            isActive = false,
            predicate = predicateFactory.equal("tag", ""),
            value = TelmedexContextWrapper.wrap(
                app.applicationContext,
                language
            ).getString(R.string.labels_offersNews_filter_label_category_all),
            priority = FilterPriority(0, 0)
        ),
        FilterItem(
            field = "preferences",
            isActive = false,
            predicate = predicateFactory.equal("isAcceptedLikeOffers", true),
            value = TelmedexContextWrapper.wrap(
                app.applicationContext,
                language
            ).getString(R.string.labels_offersNews_filter_label_preference_all),
            priority = FilterPriority(0, 0)
        ),
    )

    /**
     * Counts the offers and coupons matching the current lists by querying both use cases with the
     * predicates built by preparePredicateData.
     */
    private fun checkOffersAndCouponsAmount() {
        // Disposing first keeps only the newest query alive, since handlers can call this in quick
        // succession.
        offersAndCouponsDisposable?.dispose()
        val offersPredicate =
            preparePredicateData(FilterType.OFFERS, state.offersFilterList).predicate
        val couponsPredicate =
            preparePredicateData(FilterType.COUPONS, state.couponsFilterList).predicate
        // zip pairs the n-th emission of each source, and the amount is the combined size; for
        // example, 4 offers and 3 coupons give 7.
        offersAndCouponsDisposable = Observable.zip(
            offersAndNewsUseCase.getOffers(offersPredicate),
            couponUseCase.getCoupons(couponsPredicate),
            { offersDb, couponsDb -> (offersDb.toList() + couponsDb.toList()).size }).subscribeWith(
            ViewModelObserver(this, onNext = {
                state = state.copy(offersAndCouponsAmount = it)
            })
        )
        // Also added to disposables, so a query still running is cleared along with the view
        // model.
        disposables.add(offersAndCouponsDisposable!!)
    }

    /**
     * Label order is a contract with the handlers: sorting 0 ascending and 1 descending; trending
     * 0 all, 1 news, 2 last chance; preferences 0 all, 1 activated offers, 2 brands followed. The
     * value 2 that initFilterValues checks is the index of brands followed.
     */
    override fun getDefaultViewState() =
        TelmedexOffersFilterViewState(
            sortingList = listOf(
                TelmedexContextWrapper.wrap(app.applicationContext, language)
                    .getString(R.string.labels_offersNews_filter_label_sortBy_ascending),
                TelmedexContextWrapper.wrap(app.applicationContext, language)
                    .getString(R.string.labels_offersNews_filter_label_sortBy_descending)
            ),
            trendingList = listOf(
                TelmedexContextWrapper.wrap(app.applicationContext, language)
                    .getString(R.string.labels_offersNews_filter_label_trending_all),
                TelmedexContextWrapper.wrap(app.applicationContext, language)
                    .getString(R.string.labels_offersNews_filter_label_trending_news),
                TelmedexContextWrapper.wrap(app.applicationContext, language)
                    .getString(R.string.labels_offersNews_filter_label_trending_lastChance)
            ),
            categoriesList = listOf(
                TelmedexContextWrapper.wrap(app.applicationContext, language)
                    .getString(R.string.labels_offersNews_filter_label_category_all)
            ),
            preferencesList = listOf(
                TelmedexContextWrapper.wrap(app.applicationContext, language)
                    .getString(R.string.labels_offersNews_filter_label_preference_all),
                TelmedexContextWrapper.wrap(app.applicationContext, language)
                    .getString(R.string.labels_offersNews_filter_label_preference_activatedOffers),
                TelmedexContextWrapper.wrap(app.applicationContext, language)
                    .getString(R.string.labels_offersNews_filter_label_preference_brandsFollowed),
            )
        )

    /**
     * Logs a FILTER_APPLIED event with screenName, then hands both working lists to
     * setFilterPredicates; until then the handlers change only this view model's state, except the
     * sortOrder that the sort handlers write.
     */
    override fun applyFilter() {
        firebase.log(
            CLMFirebase.StandardEvents.FILTER_APPLIED,
            CLMFirebase.Parameters.SCREEN_NAME,
            screenName
        )
        setFilterPredicates(FilterType.OFFERS, state.offersFilterList)
        setFilterPredicates(FilterType.COUPONS, state.couponsFilterList)
    }

    /**
     * Restores both lists to the defaults saved by initFilterValues, then applies and recounts
     * them.
     */
    override fun resetFilter() {
        state = state.copy(
            offersFilterList = state.offersInitFilter,
            couponsFilterList = state.couponsInitFilter
        )
        //reset sort order
        state = state.copy(
            offersFilterList = state.offersFilterList.toMutableList().map {
                // The partnerName item keeps the default predicate and is marked inactive, and the
                // shared sortOrder for each type is cleared while that item is mapped, once per
                // partnerName item found.
                when {
                    it.field == "partnerName" -> {
                        filterSingleton.filters[FilterType.OFFERS]?.sortOrder = null
                        FilterItem(
                            field = it.field,
                            isActive = false,
                            predicate = it.predicate,
                            value = Any(),
                            priority = FilterPriority(0)
                        )
                    }
                    else -> it
                }

            },
            couponsFilterList = state.couponsFilterList.toMutableList().map {
                when {
                    it.field == "partnerName" -> {
                        filterSingleton.filters[FilterType.COUPONS]?.sortOrder = null
                        FilterItem(
                            field = it.field,
                            isActive = false,
                            predicate = it.predicate,
                            value = Any(),
                            priority = FilterPriority(0)
                        )
                    }
                    else -> it
                }

            },
        )
        // Applied right away, so the reset reaches filterSingleton without a separate apply step.
        applyFilter()
        prepareItemsAmount()
    }

    /**
     * Decides whether a count is worth running. It queries only when some item in either list
     * passes isActiveAndNotSort.
     */
    private fun prepareItemsAmount() {
        if (state.offersFilterList.any { it.isActiveAndNotSort() } ||
            state.couponsFilterList.any { it.isActiveAndNotSort() }
        ) {
            checkOffersAndCouponsAmount()
        } else {
            // With nothing selected, any running count is dropped and -1 marks that there is no
            // count, so an earlier number is not left on screen.
            offersAndCouponsDisposable?.dispose()
            state = state.copy(offersAndCouponsAmount = -1)
        }

    }

    /**
     * Works as a toggle on the partnerName item of both lists: position 0 means ascending and any
     * other position descending. Choosing the order already held removes the sort. Example: the
     * value is ASCENDING and position 0 is chosen, so sortingId becomes null and the item goes
     * back to inactive with value Any().
     */
    override fun onSortSelected(position: Int) {
        state = state.copy(
            offersFilterList = state.offersFilterList.toMutableList().map {
                when {
                    it.field == "partnerName" -> {
                        var sortingId: Order? =
                            if (position == 0) Order.ASCENDING else Order.DESCENDING
                        //remove sorting
                        if (it.value as? Order == sortingId) {
                            sortingId = null
                        }
                        // Written to filterSingleton at once rather than in applyFilter; nothing
                        // is written when there is no OFFERS entry.
                        filterSingleton.filters[FilterType.OFFERS]?.sortOrder = sortingId
                        sortingId?.let { order ->
                            FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.sort(nameField = "partnerName", sortOrder = order),
                                value = order,
                                priority = FilterPriority(0)
                            )
                        } ?: FilterItem(
                            field = it.field,
                            isActive = false,
                            predicate = it.predicate,
                            value = Any(),
                            priority = FilterPriority(0)
                        )

                    }
                    else -> it
                }
            },
            couponsFilterList = state.couponsFilterList.toMutableList().map {
                when {
                    it.field == "partnerName" -> {
                        var sortingId: Order? =
                            if (position == 0) Order.ASCENDING else Order.DESCENDING
                        //remove sorting
                        if (it.value as? Order == sortingId) {
                            sortingId = null
                        }
                        // Same toggle for coupons, written to the COUPONS entry.
                        filterSingleton.filters[FilterType.COUPONS]?.sortOrder = sortingId
                        sortingId?.let { order ->
                            FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.sort(nameField = "partnerName", sortOrder = order),
                                value = order,
                                priority = FilterPriority(0)
                            )
                        } ?: FilterItem(
                            field = it.field,
                            isActive = false,
                            predicate = it.predicate,
                            value = Any(),
                            priority = FilterPriority(0)
                        )

                    }
                    else -> it
                }
            },
        )
        prepareItemsAmount()
    }

    /**
     * Position 0 restores the default trending item. Position 1 (news) keeps records starting at
     * or after midnight yesterday. Any other position (last chance) keeps records ending between
     * now and 23:59 on the day lastChanceOffer days ahead. Example: with lastChanceOffer 3, an
     * offer ending two days from now matches and one ending five days from now does not.
     */
    override fun onTrendingSelected(position: Int) {
        state = state.copy(
            offersFilterList = state.offersFilterList.toMutableList().map {
                when (it.field) {
                    "trending" -> {
                        when (position) {
                            // The default lists always hold one trending item, so first finds it
                            // once initFilterValues has filled them.
                            0 -> state.offersInitFilter.first { offerInitFilter ->
                                offerInitFilter.field == "trending"
                            }
                            // The offer news item replaces the default predicate, so the status
                            // and not-ended checks of the default item do not apply to it.
                            1 -> FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.greaterThanOrEqual(
                                    "startDateLong",
                                    getYesterdayOr()
                                ),
                                value = state.trendingList[position],
                                priority = FilterPriority(1, 1)
                            )
                            else -> FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.and(
                                    predicateFactory.lessThanOrEqual(
                                        "endDateLong",
                                        getTomorrowOr(state.lastChanceOffer)
                                    ),
                                    predicateFactory.greaterThanOrEqual("endDateLong", Date().time)
                                ),
                                value = state.trendingList[position],
                                priority = FilterPriority(1, 2)
                            )
                        }
                    }
                    else -> it
                }
            },
            couponsFilterList = state.couponsFilterList.toMutableList().map {
                when (it.field) {
                    "trending" -> {
                        when (position) {
                            0 -> state.couponsInitFilter.first { couponInitFilter ->
                                couponInitFilter.field == "trending"
                            }
                            // Unlike offers, the coupon item ANDs the new condition with the
                            // default trending predicate.
                            1 -> FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.and(
                                    state.couponsInitFilter.first { couponInitFilter ->
                                        couponInitFilter.field == "trending"
                                    }.predicate,
                                    predicateFactory.greaterThanOrEqual(
                                        "issueDateLong",
                                        getYesterdayOr()
                                    )
                                ),
                                value = state.trendingList[position],
                                priority = FilterPriority(1, 1)
                            )
                            else -> FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.and(
                                    predicateFactory.lessThanOrEqual(
                                        "expiryDateLong",
                                        getTomorrowOr(state.lastChanceOffer)
                                    ),
                                    predicateFactory.greaterThanOrEqual("expiryDateLong", Date().time)
                                ),
                                value = state.trendingList[position],
                                priority = FilterPriority(1, 2)
                            )
                        }
                    }
                    else -> it
                }
            },
        )
        prepareItemsAmount()
    }

    /**
     * Moves value days from today (default -1) and truncates to local midnight; for example,
     * called at 15:20 with the default, it returns 00:00:00.000 of the day before.
     */
    private fun getYesterdayOr(value: Int = -1): Long {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.add(Calendar.DATE, value)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Moves value days ahead and sets 23:59:00.000, so the last 59 seconds of that day fall
     * outside the window; with value 1 this is 23:59:00 tomorrow.
     */
    private fun getTomorrowOr(value: Int = 1): Long {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.add(Calendar.DAY_OF_YEAR, value)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Position 0 restores the default item, whose tag test is empty. Other positions find the tag
     * code by matching the chosen label in tags. Example: categoriesList ["All", "Food"] and tags
     * [("All","All"), ("F1","Food")] with position 1 give equal("tag", "F1"). If no tag has that
     * label, null is passed as the value; if labels repeat, the first code wins.
     */
    override fun onCategorySelected(position: Int) {
        state = state.copy(
            offersFilterList = state.offersFilterList.toMutableList().map {
                when (it.field) {
                    "categories" -> {
                        when (position) {
                            0 -> state.offersInitFilter.first { offerInitFilter ->
                                offerInitFilter.field == "categories"
                            }
                            else -> FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.equal(
                                    "tag",
                                    state.tags.firstOrNull { tag ->
                                        tag.second == state.categoriesList[position]
                                    }?.first
                                ),
                                value = state.categoriesList[position],
                                priority = FilterPriority(2)
                            )
                        }

                    }
                    else -> it
                }
            },
            couponsFilterList = state.couponsFilterList.toMutableList().map {
                when (it.field) {
                    "categories" -> {
                        when (position) {
                            0 -> state.couponsInitFilter.first { couponInitFilter ->
                                couponInitFilter.field == "categories"
                            }
                            else -> FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.equal(
                                    "tag",
                                    state.tags.firstOrNull { tag ->
                                        tag.second == state.categoriesList[position]
                                    }?.first
                                ),
                                value = state.categoriesList[position],
                                priority = FilterPriority(2)
                            )
                        }

                    }
                    else -> it
                }
            },
        )
        prepareItemsAmount()
    }

    /**
     * Position 0 restores the default item, 1 keeps activated offers or coupons, and any other
     * position keeps followed brands. The item value is the position number, unlike the label
     * strings of other fields, because initFilterValues checks value == 2.
     */
    override fun onPreferenceSelected(position: Int) {
        state = state.copy(
            offersFilterList = state.offersFilterList.toMutableList().map {
                when (it.field) {
                    "preferences" -> {
                        when (position) {
                            0 -> state.offersInitFilter.first { offerInitFilter ->
                                offerInitFilter.field == "preferences"
                            }
                            // This predicate is the same as the default's; the item differs from
                            // the default only in being active and in its value and priority.
                            1 -> FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.equal("accepted", true),
                                value = position,
                                priority = FilterPriority(3, 1)
                            )
                            else -> FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.`in`(
                                    "partner",
                                    state.customerPreferredBrandCodesList
                                        .takeIf { codes -> codes.isNotEmpty() }
                                        ?: listOf("EMPTY_BRAND_CODE")
                                ),
                                value = position,
                                priority = FilterPriority(3, 2)
                            )
                        }
                    }
                    else -> it
                }
            },
            couponsFilterList = state.couponsFilterList.toMutableList().map {
                when (it.field) {
                    "preferences" -> {
                        when (position) {
                            0 -> state.couponsInitFilter.first { couponInitFilter ->
                                couponInitFilter.field == "preferences"
                            }
                            1 -> FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.equal("isAcceptedLikeOffers", true),
                                value = position,
                                priority = FilterPriority(3, 1)
                            )
                            else -> FilterItem(
                                field = it.field,
                                isActive = true,
                                predicate = predicateFactory.`in`(
                                    "partnerCode",
                                    state.customerPreferredBrandCodesList
                                        .takeIf { codes -> codes.isNotEmpty() }
                                        ?: listOf("EMPTY_BRAND_CODE")
                                ),
                                value = position,
                                priority = FilterPriority(3, 2)
                            )
                        }
                    }
                    else -> it
                }
            },
        )
        // Brand codes come from state as initFilterValues stored them, so a newer customer update
        // counts only after combineLatest runs initFilterValues again.
        prepareItemsAmount()
    }
}
