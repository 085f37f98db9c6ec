/*
 * A view model for the followed-brands filter screen. It loads the partner category dictionary and
 * builds a name-sort item and a category item. It merges them with filters already stored under
 * FOLLOWED_BRANDS and keeps the result in state. Sort and category picks rebuild that list and
 * recount how many followed brands match. The count combines the customer, the partners matching
 * the current predicate and the country list. applyFilter hands the list to setFilterPredicates,
 * and resetFilter restores the defaults saved when categories loaded.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.filter.followed

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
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
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.isActiveAndNotSort
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexFollowedBrandsFilterViewModel(override val app: Application)
    : TelmedexViewModel<TelmedexBrandsContract.TelmedexFollowedBrandsFilterViewState>(app),
    TelmedexBrandsContract.TelmedexFollowedBrandsFilterViewModel
{

    private val firebase: TelmedexFirebase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()

    private val predicateFactory: PredicateFactory = injector(app).instance()
    private val partnersUseCase: TelmedexPartnerContract.TelmedexPartnerUseCase = injector(app).instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()

    // Locale code used to wrap the application context, so every label string below is read in the
    // app's chosen language.
    private val language = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
        .getString("app_language", "")!!

    // Holds the running count subscription so each new count request can dispose the previous one
    // before starting another.
    private var allBrandsDisposable: Disposable? = null

    // getLogged runs first so state.isLogged is set before the category load can lead to a count,
    // which reads that flag.
    init {
        getLogged()
        getBrandsCategories()
    }

    private fun getLogged() {
        state = state.copy(isLogged = userUseCase.isLogged())
    }


    private fun getBrandsCategories() {
        // Progress is cleared on both completion and error, so the spinner stops even when the
        // dictionary fails to load.
        synchronizationUseCase.getDictionary("PARTNER_CATEGORIES")
            .doOnError { state = state.copy(showProgress = false) }
            .doOnComplete { state = state.copy(showProgress = false) }
            .subscribeWith(ViewModelObserver(this) { dictionary ->
                val tags = dictionary.sortedBy { it.order }.map { it.code to it.value }
                val all = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_brands_filter_label_category_all)
                // "All" entry goes first, both as code and as label
                val categoriesFilters = tags.toMutableList().also {
                    it.add(0, all to all)
                }.toList()
                // Labels only, in the same order as tags, so index 0 is the "All" label in both
                // lists; onCategorySelected treats position 0 as a reset.
                val categoriesList = categoriesFilters.map { it.second }
                initFilterValues(categoriesFilters, categoriesList)
            })
            .addTo(disposables)
    }

    // The tags list is stored in state so onCategorySelected can map a chosen label back to its
    // category code.
    private fun initFilterValues(tags: List<Pair<String, String>>, categoriesList: List<String>) {
        val newFilters = initFollowedBrandsPredicateList()
        val actualFilters = filterSingleton.filters[FilterType.FOLLOWED_BRANDS]?.filterData
        val initializedFilters = mutableListOf<FilterItem>()
        if (actualFilters.isNullOrEmpty()) {
            initializedFilters.addAll(newFilters)
        } else {
            // For each default item, every stored item with the same field is checked. A stored
            // item whose isActive differs from the default is kept, otherwise the fresh default is
            // used. Example: a stored active name sort survives, while a stored inactive category
            // is replaced. Fields missing from the store are dropped, and a field stored twice
            // adds two items.
            newFilters.forEach { newItem ->
                actualFilters.forEach { oldItem ->
                    if (oldItem.field == newItem.field) {
                        if (oldItem.isActive != newItem.isActive) {
                            initializedFilters.add(oldItem)
                        } else {
                            initializedFilters.add(newItem)
                        }
                    }
                }
            }
        }
        // followedBrandsInitFilter keeps the untouched defaults for resetFilter and for choosing
        // "All" in onCategorySelected.
        state = state.copy(tags = tags, showProgress = false, categoriesList = categoriesList, followedBrandsFilterList = initializedFilters, followedBrandsInitFilter = newFilters)
        prepareItemsAmount()
    }

    // Both defaults start inactive. The category item carries an equal predicate with an empty
    // value and the localized "All" label as its value.
    private fun initFollowedBrandsPredicateList(): List<FilterItem> {
        return listOf(
            FilterItem(
                field = "name",
                isActive = false,
                predicate = predicateFactory.sort(nameField = "name", sortOrder = Order.ASCENDING),
                value = Order.ASCENDING,
                priority = FilterPriority(0),
            ),
            FilterItem(
                field = "categories",
                isActive = false,
                predicate = predicateFactory.equal(fieldName = "category", fieldValue = ""),
                value = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_brands_filter_label_category_all),
                priority = FilterPriority(0, 0),
            )
        )
    }

    // Starting state before categories load. Sorting labels are ordered ascending then descending,
    // matching onSortSelected, where position 0 means ascending.
    override fun getDefaultViewState(): TelmedexBrandsContract.TelmedexFollowedBrandsFilterViewState {
        return TelmedexBrandsContract.TelmedexFollowedBrandsFilterViewState(
            sortingList = listOf(
                TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_brands_filter_label_sortBy_ascending),
                TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_brands_filter_label_sortBy_descending)
            ),
            categoriesList = listOf(TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_brands_filter_label_category_all)),
        )
    }


    // Logs the apply event for the screen, then passes the current list to setFilterPredicates
    // under FOLLOWED_BRANDS.
    override fun applyFilter() {
        firebase.log(CLMFirebase.StandardEvents.FILTER_APPLIED, CLMFirebase.Parameters.SCREEN_NAME, screenName)
        setFilterPredicates(FilterType.FOLLOWED_BRANDS, state.followedBrandsFilterList)
    }

    // Defaults are applied immediately, not only shown. Since both defaults are inactive,
    // prepareItemsAmount then sets the amount to -1.
    override fun resetFilter() {
        state = state.copy(followedBrandsFilterList = state.followedBrandsInitFilter)
        applyFilter()
        prepareItemsAmount()
    }

    // A count runs only if some item passes isActiveAndNotSort. Example: with only the name sort
    // active, no count runs, the pending one is disposed and the amount becomes -1.
    private fun prepareItemsAmount() {
        if (state.followedBrandsFilterList.any { it.isActiveAndNotSort() }) {
            checkFollowedBrandsAmount()
        } else {
            allBrandsDisposable?.dispose()
            state = state.copy(followedBrandsAmount = -1)
        }
    }

    private fun checkFollowedBrandsAmount() {
        allBrandsDisposable?.dispose()
        // The predicate is built from the same list that applyFilter would send, so the count
        // previews what applying would show.
        val predicate = preparePredicateData(
            FilterType.FOLLOWED_BRANDS,
            state.followedBrandsFilterList
        ).predicate

        // combineLatest emits again whenever any of the three sources emits, so the amount is
        // recomputed on each new emission.
        allBrandsDisposable = Observable.combineLatest(
            memberUseCase.getCustomer(),
            partnersUseCase.getPartners(predicate),
            synchronizationUseCase.getCountries(),
        ) { customer, partners, countries ->
            Triple(customer, partners, countries)
        }.subscribeWith(ViewModelObserver(this) { (customer, allPartnersList, countries) ->
            val brandIds = arrayListOf<String>()
            val deviceCountry = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()

            // Uses the device-derived country only if it appears in the synchronized country list;
            // otherwise falls back to a blank code.
            val countryCode = countries
                .find { it.code == deviceCountry }
                ?.code ?: ""

            // When the user is not logged in, or the customer value is not
            // TelmedexCustomerDetails, the amount is left unchanged.
            if (state.isLogged) {
                val data = customer.value as? TelmedexMemberDataContract.TelmedexCustomerDetails
                if (data != null) {
                    val address = data.address
                    // without a country in the address, the device country is used
                    val filteredByLoggedUserCountry = if (address != null) {
                        allPartnersList.filter {
                            // A partner is kept if any of its country codes equals the address
                            // country, or the fallback code when the address country is blank.
                            0 < it.countries.map { country -> country.stringValue }
                                .filter { code ->
                                    if (address.country.isBlank()) {
                                        code == countryCode
                                    } else {
                                        code == address.country
                                    }
                                }.size
                        }
                    } else {
                        allPartnersList.filter {
                            0 < it.countries.map { country -> country.stringValue }
                                .filter { code -> code == countryCode }.size
                        }
                    }

                    // Collects codes of partners from the predicate-filtered list that the
                    // customer marked as preferred brands.
                    data.preferredBrands?.forEach { preferred ->
                        allPartnersList.forEach { clm ->
                            if (clm.code == preferred.partnerCode) {
                                brandIds.add(clm.code)
                            }
                        }
                    }

                    // Example: partners A(PL), B(DE), C(PL), preferred A and B, address country
                    // PL. The country filter keeps A and C, brandIds holds A and B, so size is 1.
                    val size = filteredByLoggedUserCountry.filter {
                        brandIds.contains(it.code)
                    }.size

                    state = state.copy(followedBrandsAmount = size)
                }
            }
        })
        // Also registered in disposables, so the count subscription is disposed together with the
        // view model's other subscriptions.
        disposables.add(allBrandsDisposable!!)
    }



    // Only the "name" item is rebuilt; the other items are copied as they are. Position 0 maps to
    // ascending and any other position to descending.
    override fun onSortSelected(position: Int) {
        val newList: MutableList<FilterItem> = mutableListOf()
        state.followedBrandsFilterList.toMutableList().forEach {
            var newItem = it
            if (it.field == "name") {
                val order = if (position == 0) Order.ASCENDING else Order.DESCENDING
                // selecting the already active order switches sorting off
                val value = if (it.isActive && it.value is Order && it.value == order) null else order
                // The sort order is written straight into the shared filter store now, before
                // applyFilter runs; null is written when sorting is switched off.
                filterSingleton.filters[FilterType.FOLLOWED_BRANDS]?.sortOrder = value
                newItem = if (value != null) {
                    FilterItem(
                        field = it.field,
                        isActive = true,
                        predicate = predicateFactory.sort(nameField = "name", sortOrder = value),
                        value = order,
                        priority = FilterPriority(0),
                    )
                } else {
                    // Turning sorting off keeps the previous predicate but marks the item
                    // inactive, with a placeholder value that matches no Order.
                    FilterItem(
                        field = it.field,
                        isActive = false,
                        predicate = it.predicate,
                        value = Any(),
                        priority = FilterPriority(0),
                    )
                }
            }
            newList.add(newItem)
        }
        state = state.copy(followedBrandsFilterList = newList)
        prepareItemsAmount()
    }

    // Position indexes categoriesList; position 0 ("All") restores the default category item.
    override fun onCategorySelected(position: Int) {
        val newList: MutableList<FilterItem> = mutableListOf()
        state.followedBrandsFilterList.toMutableList().forEach {
            var newItem = it
            if (it.field == "categories") {
                newItem = if (position != 0) {
                    // The category code is found by matching the chosen label against tags. If no
                    // tag matches, the equal predicate receives a null value.
                    FilterItem(
                        field = it.field,
                        isActive = true,
                        predicate = predicateFactory.equal(fieldName = "category", fieldValue = state.tags.find { tag -> tag.second == state.categoriesList[position] }?.first),
                        value = state.categoriesList[position],
                        priority = FilterPriority(2),
                    )
                } else {
                    state.followedBrandsInitFilter.first { item -> item.field == "categories" }
                }
            }
            newList.add(newItem)
        }
        state = state.copy(followedBrandsFilterList = newList)
        prepareItemsAmount()
    }
}
