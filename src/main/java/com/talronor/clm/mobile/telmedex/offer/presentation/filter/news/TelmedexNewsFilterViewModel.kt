/*
 * A view model for a news filter screen that builds a list of filter items, restores earlier
 * choices and counts how many news items match. On creation it waits for a parameter, a tag
 * dictionary and customer details, then builds the default filters. It merges those defaults with
 * the saved filters in filterSingleton and stores both in the view state. Each selection handler
 * replaces one item in newsFilterList and then calls prepareItemsAmount to recount. applyFilter
 * pushes the list into the shared filter predicates, and resetFilter puts the defaults back.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.filter.news

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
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

class TelmedexNewsFilterViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexOffersContract.TelmedexNewsFilterViewState>(app),
    TelmedexOffersContract.TelmedexNewsFilterViewModel {

    /**
     * Dependencies come from the application's injector when the view model is constructed.
     */
    private val firebase: TelmedexFirebase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()
    private val offersAndNewsUseCase: TelmedexOffersContract.TelmedexOfferAndNewsUseCase = injector(app).instance()
    private val predicateFactory: PredicateFactory = injector(app).instance()

    /**
     * The stored app language is used to wrap the context, so every label below is read in that
     * language.
     */
    private val language: String = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE).getString("app_language", "")!!

    /**
     * Holds the current count subscription so that a new count can cancel the previous one before
     * it reports.
     */
    private var newsDisposable: Disposable? = null

    init {
        // combineLatest emits only once all three sources have emitted, then again whenever any
        // one of them emits. Each emission runs initFilterValues again and rebuilds the filter
        // state.
        Observable.combineLatest(
                synchronizationUseCase.getParameter("LAST_CHANCE_OFFER"),
                synchronizationUseCase.getDictionary("OFFERS_TAGS"),
                memberUseCase.getCustomer(),
                Function3 { param: ClmOptional<Parameter>, dictionary: List<Dictionary>, customerData: ClmOptional<CustomerDetails> ->
                    Triple(param, dictionary, customerData)
                })
                .doOnError {
                    // Hides the progress indicator when the source fails or completes.
                    setState(state.copy(showProgress = false))
                }
                .doOnComplete {
                    // Completion also clears the progress flag, as the error path does.
                    setState(state.copy(showProgress = false))
                }
                .subscribeWith(ViewModelObserver(this, onNext = { triple ->
                    val tags = triple.second
                            .sortedBy { tag -> tag.order }.map { tag ->
                                Pair(tag.code, tag.value)
                            }.toMutableList().apply {
                                // The localized "all" label is read here because the dictionary
                                // supplies only real tags.
                                val context = TelmedexContextWrapper.wrap(app.applicationContext, language)
                                val all = context.getString(R.string.labels_offersNews_filter_label_category_all)
                                // "all" goes at index 0 as both code and label. Tags with orders 2
                                // and 1 therefore become [all, order-1 tag, order-2 tag], which
                                // lines position 0 up with the reset branch in onCategorySelected.
                                add(0, Pair(all, all))
                            }
                    val param = triple.first.value

                    val lastChanceOffer = if (param?.value.isNullOrBlank()) {
                        // A missing or blank parameter value counts as 0.
                        0
                    } else {
                        // The value must be numeric text, because toInt throws on anything else.
                        param?.value!!.toInt()
                    }

                    initFilterValues(
                        lastChanceOffer,
                        tags.toList(),
                        tags.map { tag -> tag.second },
                        triple.third.value as? TelmedexMemberDataContract.TelmedexCustomerDetails
                    )
                })).addTo(disposables)
    }

    private fun initFilterValues(
        lastChanceOffer: Int,
        tags: List<Pair<String, String>>,
        categoriesList: List<String>,
        customer: TelmedexMemberDataContract.TelmedexCustomerDetails?
    ) {
        // Brands come from the customer, or an empty list when there is no customer.
        val customerPreferredBrands = customer?.preferredBrands?.toList().orEmpty()
        // Brands without a partner code are dropped, so the code list can be shorter than the
        // brand list.
        val customerPreferredBrandCodesList = customerPreferredBrands.mapNotNull { it.partnerCode }.toList()
        val filters = initOffersPredicateList()
        // Filters saved earlier for the news type, used to restore the user's last choices.
        val filtersToSet = filterSingleton.filters[FilterType.NEWS]?.filterData
        val currentStateFilters = mutableListOf<FilterItem>()
        // With nothing saved, the fresh defaults are used as they are.
        if (filtersToSet.isNullOrEmpty()) {
            currentStateFilters.addAll(filters)
        } else {
            // Restore the saved state of each filter that was changed from its default
            filters.forEach { filterItem ->
                filtersToSet.forEach { matchingFilter ->
                    if (matchingFilter.field == filterItem.field) {
                        // One entry is added for each saved item that shares a field with a
                        // default, so the result follows the order of the defaults.
                        currentStateFilters.add(
                            if (matchingFilter.isActive != filterItem.isActive) {
                                // Value 1 is the "brands followed" position that
                                // onPreferenceSelected stores as the value. Its saved predicate
                                // holds brand codes from when it was built, so it is rebuilt from
                                // the current customer.
                                if (matchingFilter.field == "preferences" && matchingFilter.value == 1) {
                                    // With no codes, a single placeholder code is used so the
                                    // in-predicate always gets a non-empty list.
                                    FilterItem(
                                        field = matchingFilter.field,
                                        isActive = matchingFilter.isActive,
                                        value = matchingFilter.value,
                                        priority = matchingFilter.priority,
                                        predicate = predicateFactory.`in`(
                                            "partner",
                                            customerPreferredBrandCodesList.ifEmpty { listOf("EMPTY_BRAND_CODE") }
                                        )
                                    )
                                } else {
                                    matchingFilter
                                }
                            } else {
                                filterItem
                            }
                        )
                    }
                }
            }
        }

        // newsInitFilter keeps the defaults that resetFilter and every position-0 selection copy
        // back.
        setState(
            state.copy(
                isLogged = userUseCase.isLogged(),
                tags = tags,
                showProgress = false,
                categoriesList = categoriesList,
                lastChanceOffer = lastChanceOffer,
                customerPreferredBrands = customerPreferredBrands,
                customerPreferredBrandCodesList = customerPreferredBrandCodesList,
                newsFilterList = currentStateFilters,
                newsInitFilter = filters
            )
        )

        // The count is refreshed so the screen reflects the restored filters straight away.
        prepareItemsAmount()
    }

    /**
     * Default filters are all inactive. The end-date predicates keep items not yet ended, as of
     * the time the list is built.
     */
    private fun initOffersPredicateList(): List<FilterItem> {
        // There are four items, in the order partnerName, trending, categories, preferences, and
        // the handlers find them by these field names. Date().time is taken once here, so "not yet
        // ended" means as of this call.
        return listOf(
            FilterItem(
                field = "partnerName",
                isActive = false,
                value = Any(),
                priority = FilterPriority(0),
                predicate = predicateFactory.and(
                    listOf(
                        predicateFactory.sort(null, "partnerName", Order.DESCENDING),
                        predicateFactory.equal("status", "A"),
                        predicateFactory.or(
                            predicateFactory.equal("hasEndDate", false),
                            predicateFactory.greaterThanOrEqual("endDateLong", Date().time)
                        )
                    )
                )
            ),
            FilterItem(
                field = "trending",
                isActive = false,
                value = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_offersNews_filter_label_trending_all),
                priority = FilterPriority(0, 0),
                predicate = predicateFactory.and(
                    listOf(
                        predicateFactory.equal("status", "A"),
                        predicateFactory.or(
                            predicateFactory.equal("hasEndDate", false),
                            predicateFactory.greaterThanOrEqual("endDateLong", Date().time)
                        )
                    )
                )
            ),
            FilterItem(
                field = "categories",
                isActive = false,
                value = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_offersNews_filter_label_category_all),
                priority = FilterPriority(0, 0),
                predicate = predicateFactory.equal("tag", "")
            ),
            FilterItem(
                field = "preferences",
                isActive = false,
                value = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_offersNews_filter_label_preference_all),
                priority = FilterPriority(0, 0),
                predicate = predicateFactory.equal("accepted", true)
            )
        )
    }

    /**
     * Cancelling first stops a slower earlier query from overwriting the newer count.
     */
    private fun checkNewsAmount() {
        newsDisposable?.dispose()
        // The predicate is built from the current, not yet applied, filter list, so the count
        // previews the result of applying it.
        val predicateData = preparePredicateData(FilterType.NEWS, state.newsFilterList)
        // The count is the size of each emitted list. The observer is also added to disposables so
        // that it ends with the view model.
        newsDisposable = offersAndNewsUseCase.getNews(predicateData.predicate)
                .subscribeWith(ViewModelObserver(this, onNext = {
                    setState(state.copy(newsAmount = it.size))
                })).addTo(disposables)
    }

    /**
     * Positions in these lists drive the handlers. In sortingList, 0 is ascending and 1 is
     * descending. In trendingList and preferencesList, 0 means "all", and preference 1 is the
     * brands-followed choice that initFilterValues checks.
     */
    override fun getDefaultViewState(): TelmedexOffersContract.TelmedexNewsFilterViewState = TelmedexOffersContract.TelmedexNewsFilterViewState(
        sortingList = listOf(
            TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_offersNews_filter_label_sortBy_ascending),
            TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_offersNews_filter_label_sortBy_descending)
        ),
        trendingList = listOf(
            TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_offersNews_filter_label_trending_all),
            TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_offersNews_filter_label_trending_news)
        ),
        categoriesList = listOf(TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_offersNews_filter_label_category_all)),
        preferencesList = listOf(
            TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_offersNews_filter_label_preference_all),
            TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_offersNews_filter_label_preference_brandsFollowed)
        )
    )

    /**
     * The analytics event is logged before the current list is written into the shared news
     * predicates.
     */
    override fun applyFilter() {
        firebase.log(CLMFirebase.StandardEvents.FILTER_APPLIED, CLMFirebase.Parameters.SCREEN_NAME, screenName)
        setFilterPredicates(FilterType.NEWS, state.newsFilterList)
    }

    /**
     * Reset copies the defaults back and applies them at once, with no separate apply step needed.
     */
    override fun resetFilter() {
        setState(
            state.copy(
                newsFilterList = state.newsInitFilter
            )
        )
        applyFilter()
        // With the defaults all inactive, this normally cancels the count and sets the amount to
        // -1.
        prepareItemsAmount()
    }

    /**
     * A count runs only when at least one item passes isActiveAndNotSort, so a sort choice alone
     * does not trigger a query.
     */
    private fun prepareItemsAmount() {
        if (state.newsFilterList.any { it.isActiveAndNotSort() }) {
            checkNewsAmount()
        } else {
            newsDisposable?.dispose()
            // -1 is stored as the amount when no filtering item is active.
            setState(state.copy(newsAmount = -1))
        }
    }

    /**
     * Only the partnerName item changes, and every other item is passed through as it is.
     */
    override fun onSortSelected(position: Int) {
        val filters = state.newsFilterList.toMutableList()
        setState(
            state.copy(
                newsFilterList = filters.map { filterItem ->
                    if (filterItem.field == "partnerName") {
                        // Position 0 maps to ascending and any other position to descending,
                        // matching sortingList.
                        val sortOrder = if (position == 0) {
                            Order.ASCENDING
                        } else {
                            Order.DESCENDING
                        }.run {
                            // Picking the order already in effect turns sorting off. With
                            // ASCENDING stored, tapping position 0 gives null.
                            if (filterItem.value == this) {
                                null
                            } else {
                                this
                            }
                        }
                        // The sort order is written to filterSingleton immediately, before
                        // applyFilter runs, and null clears it.
                        filterSingleton.filters[FilterType.NEWS]?.sortOrder = sortOrder
                        // An active choice replaces the predicate with a bare sort on partnerName.
                        sortOrder?.let {
                            FilterItem(
                                field = filterItem.field,
                                isActive = true,
                                value = it,
                                priority = FilterPriority(0),
                                predicate = predicateFactory.sort(null, "partnerName", it)
                            )
                        } ?: FilterItem(
                            field = filterItem.field,
                            isActive = false,
                            value = Any(),
                            priority = FilterPriority(0),
                            predicate = filterItem.predicate
                        )
                    } else {
                        filterItem
                    }
                }
            )
        )

        prepareItemsAmount()
    }

    /**
     * Position 0 restores the default trending item and any other position activates the "trending
     * news" condition.
     */
    override fun onTrendingSelected(position: Int) {
        setState(
            state.copy(
                newsFilterList = state.newsFilterList.toMutableList().map { filterItem ->
                    if (filterItem.field == "trending") {
                        if (position == 0) {
                            state.newsInitFilter.first { it.field == "trending" }
                        } else {
                            // Priority 1 with a start date no earlier than 24 hours ago, computed
                            // at the moment of selection.
                            FilterItem(
                                field = filterItem.field,
                                isActive = true,
                                value = state.trendingList[position],
                                priority = FilterPriority(1),
                                predicate = predicateFactory.greaterThanOrEqual("startDateLong", getYesterday())
                            )
                        }
                    } else {
                        filterItem
                    }
                }
            )
        )

        prepareItemsAmount()
    }

    /**
     * Returns the current time minus 86,400,000 ms, which is 24 hours. For example, 1,000,000,000
     * becomes 913,600,000.
     */
    private fun getYesterday(): Long {
        val yesterday = Calendar.getInstance(Locale.getDefault())
        // The subtraction works on epoch milliseconds, so the locale does not change the result.
        yesterday.timeInMillis -= 86400000
        return yesterday.timeInMillis
    }

    /**
     * Position 0 restores the default category item, which is the "all" entry added at index 0.
     */
    override fun onCategorySelected(position: Int) {
        setState(
            state.copy(
                newsFilterList = state.newsFilterList.toMutableList().map { filterItem ->
                    if (filterItem.field == "categories") {
                        if (position == 0) {
                            state.newsInitFilter.first { it.field == "categories" }
                        } else {
                            // categoriesList mirrors the tag labels with "all" first, so position
                            // n is tags[n]. The tag code is found by its label, and an unmatched
                            // label gives a null code.
                            FilterItem(
                                field = filterItem.field,
                                isActive = true,
                                value = state.categoriesList[position],
                                priority = FilterPriority(2),
                                predicate = predicateFactory.equal(
                                    "tag",
                                    state.tags.firstOrNull { pair ->
                                        pair.second == state.categoriesList[position]
                                    }?.first
                                )
                            )
                        }
                    } else {
                        filterItem
                    }
                }
            )
        )

        prepareItemsAmount()
    }

    /**
     * Position 0 restores the default preference item, and position 1 filters by followed brands.
     */
    override fun onPreferenceSelected(position: Int) {
        setState(
            state.copy(
                newsFilterList = state.newsFilterList.toMutableList().map { filterItem ->
                    if (filterItem.field == "preferences") {
                        if (position == 0) {
                            state.newsInitFilter.first { it.field == "preferences" }
                        } else {
                            // The position itself is stored as the value, which lets
                            // initFilterValues recognize value 1 and rebuild its brand list later.
                            FilterItem(
                                field = filterItem.field,
                                isActive = true,
                                value = position,
                                priority = FilterPriority(3),
                                predicate = predicateFactory.`in`(
                                    "partner",
                                    state.customerPreferredBrandCodesList.ifEmpty { listOf("EMPTY_BRAND_CODE") }
                                )
                            )
                        }
                    } else {
                        filterItem
                    }
                }
            )
        )

        // Recounting after each change keeps newsAmount in step with the unapplied selections.
        prepareItemsAmount()
    }
}
