/*
 * Drives the all-brands filter screen: it loads the partner category dictionary, builds a default
 * name sort and category filter, merges these with filters already stored under
 * FilterType.ALL_BRANDS, and shows a count of matching partners as the user changes choices. The
 * flow runs from init through getBrandsCategories and initFilterValues into prepareItemsAmount,
 * which either queries partners in checkAllBrandsAmount or clears the count. The view state is
 * shared by all steps: allBrandsFilterList is the current selection, allBrandsInitFilter keeps the
 * defaults for reset, and tags maps category codes to the labels held in categoriesList. The sort
 * and category handlers rebuild allBrandsFilterList and then recount, while applyFilter hands the
 * list on through setFilterPredicates.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.filter.all

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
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
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexAllBrandsFilterViewModel(override val app: Application) : TelmedexViewModel<TelmedexBrandsContract.TelmedexAllBrandsFilterViewState>(app), TelmedexBrandsContract.TelmedexAllBrandsFilterViewModel {
    /**
     * Holds only the most recent count query; it stays unset until the first query, which is why
     * every use first checks isInitialized.
     */
    private lateinit var allBrandsDisposable: Disposable

    private val firebase: TelmedexFirebase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()
    private val predicateFactory: PredicateFactory = injector(app).instance()

    private val partnersUseCase: TelmedexPartnerContract.TelmedexPartnerUseCase = injector(app).instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()

    /**
     * Language code used to wrap the context, so every label in this class is resolved in the
     * language the user chose in the app.
     */
    private val language: String =
        app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE).getString(
            "app_language",
            ""
        )!!

    /**
     * The login flag is set first. The category load that follows is asynchronous and fills the
     * rest of the state later.
     */
    init {
        getLogged()
        getBrandsCategories()
    }

    private fun getLogged() {
        setState(
            getState().copy(
                isLogged = userUseCase.isLogged()
            )
        )
    }

    private fun getBrandsCategories() {
        // Progress is cleared on error or completion. Each emission sorts entries by order and
        // keeps (code, value) pairs, then puts the "all" label first as both code and label so
        // that position 0 means "all". For example, entries {order 2, B, Beta} and {order 1, A,
        // Alpha} give tags [(All, All), (A, Alpha), (B, Beta)] and categoriesList [All, Alpha,
        // Beta].
        synchronizationUseCase.getDictionary("PARTNER_CATEGORIES")
            .doOnError {
                setState(getState().copy(showProgress = false))
            }
            .doOnComplete {
                setState(getState().copy(showProgress = false))
            }
            .subscribeWith(
                ViewModelObserver<List<Dictionary>>(this, onNext = { it ->
                    val list =
                        it.sortedBy { it.order }.map { Pair(it.code, it.value) }.toMutableList()
                    val defaultFilterValue =
                        TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_brands_filter_label_category_all)
                    list.add(0, Pair(defaultFilterValue, defaultFilterValue))
                    initFilterValues(list.toList(), list.map { it.second })
                })).addTo(disposables)

    }


    /**
     * Merges by field. For each default item, a stored item with the same field is kept only if
     * its active flag differs; otherwise the default is used. Stored items whose field is not
     * among the defaults are dropped, and a field that appears twice in storage is added twice.
     * Example: a stored active category "Alpha" against the inactive default keeps "Alpha".
     */
    private fun initFilterValues(tags: List<Pair<String, String>>, categoriesList: List<String>) {
        val currentFilterList = initAllBrandsPredicateList()
        val suppliedFilterList =
            filterSingleton.filters[FilterType.ALL_BRANDS]?.filterData
        val mergedFilteredList = mutableListOf<FilterItem>()

        if (suppliedFilterList.isNullOrEmpty()) {
            mergedFilteredList.addAll(currentFilterList)
        } else {
            // Stored filters win only where their active state differs from the defaults
            currentFilterList.forEach { currentFilter ->
                suppliedFilterList.forEach { suppliedFilter ->
                    if (suppliedFilter.field == currentFilter.field) {
                        if (suppliedFilter.isActive != currentFilter.isActive) {
                            mergedFilteredList.add(suppliedFilter)
                        } else {
                            mergedFilteredList.add(currentFilter)
                        }
                    }
                }
            }
        }
        // The unmerged defaults are saved as allBrandsInitFilter so resetFilter and the category
        // "all" choice can restore them.
        setState(
            getState().copy(
                tags = tags,
                showProgress = false,
                categoriesList = categoriesList,
                allBrandsFilterList = mergedFilteredList,
                allBrandsInitFilter = currentFilterList
            )
        )
        // Runs after setState because prepareItemsAmount reads the filter list from the state.
        prepareItemsAmount()
    }

    /**
     * Builds two inactive defaults: an ascending sort on "name" at priority 0, and a "categories"
     * item with an empty-value category predicate whose value is the "all" label.
     */
    private fun initAllBrandsPredicateList(): List<FilterItem> {
        val order = Order.ASCENDING

        val sortPredicate = predicateFactory.sort(nameField = "name", sortOrder = Order.ASCENDING)
        val sort = FilterItem(
            "name",
            false,
            sortPredicate,
            order,
            FilterPriority(0)
        )


        val defaultFilterValue =
            TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_brands_filter_label_category_all)
        val categoryPredicate = predicateFactory.equal("category", "")
        val category = FilterItem(
            "categories",
            false,
            categoryPredicate,
            defaultFilterValue,
            FilterPriority(0, 0)
        )

        return listOf(sort, category)
    }

    private fun checkAllBrandsAmount() {
        // Disposing the earlier query before starting a new one means only the latest selection
        // can write allBrandsAmount.
        if (::allBrandsDisposable.isInitialized) allBrandsDisposable.dispose()

        val allBrandsPredPair = preparePredicateData(
            FilterType.ALL_BRANDS,
            getState().allBrandsFilterList
        )
        val allBrandsPredicate = allBrandsPredPair.predicate

        // Login is checked again at each call, not taken from the state, and chooses between the
        // member and guest partner queries. Both set the amount to the size of the emitted list.
        allBrandsDisposable = if (userUseCase.isLogged()) {
            partnersUseCase.getPartners(allBrandsPredicate)
                .subscribeWith(
                    ViewModelObserver<List<TelmedexPartnerDataContract.TelmedexPartner>>(
                        this,
                        "getPartners",
                        CommonConfig.SHOW_ERROR,
                        onNext = { list ->
                            setState(getState().copy(allBrandsAmount = list.size))
                        }
                    )
                )
        } else {
            partnersUseCase.getPartnersForGuest(allBrandsPredicate)
                .subscribeWith(
                    ViewModelObserver<List<TelmedexPartnerDataContract.TelmedexPartner>>(
                        this,
                        "getPartnersForGuest",
                        CommonConfig.SHOW_ERROR,
                        onNext = { list ->
                            setState(getState().copy(allBrandsAmount = list.size))
                        }
                    )
                )
        }
        // Also added to disposables, so it is released along with the ViewModel's other
        // subscriptions.
        disposables.add(allBrandsDisposable)
    }

    override fun getDefaultViewState(): TelmedexBrandsContract.TelmedexAllBrandsFilterViewState {
        // Ascending comes first and descending second, matching the positions onSortSelected
        // expects. Until the dictionary arrives, categories hold only the "all" label.
        return TelmedexBrandsContract.TelmedexAllBrandsFilterViewState(
            sortingList = arrayOf(
                    TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_brands_filter_label_sortBy_ascending),
                    TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_brands_filter_label_sortBy_descending)
            ).toList(),
            categoriesList = listOf(TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.labels_brands_filter_label_category_all))
        )
    }


    /**
     * Logs the filter event with the screen name, then passes the current list on as the
     * ALL_BRANDS predicates.
     */
    override fun applyFilter() {
        firebase.log(
            CLMFirebase.StandardEvents.FILTER_APPLIED,
            CLMFirebase.Parameters.SCREEN_NAME,
            screenName
        )
        setFilterPredicates(
            FilterType.ALL_BRANDS,
            getState().allBrandsFilterList
        )
    }

    override fun resetFilter() {
        // Restores the saved defaults, applies them and then recounts against them.
        setState(getState().copy(allBrandsFilterList = getState().allBrandsInitFilter))
        applyFilter()
        prepareItemsAmount()
    }

    /**
     * An amount of -1 means no count is shown. The query still running is disposed, so its result
     * cannot replace the -1.
     */
    private fun prepareItemsAmount() {
        val filters = getState().allBrandsFilterList
        val isAnyOn = filters.any { it.isActiveAndNotSort() }
        if (isAnyOn) {
            checkAllBrandsAmount()
        } else {
            if (::allBrandsDisposable.isInitialized) allBrandsDisposable.dispose()
            setState(getState().copy(allBrandsAmount = -1))
        }
    }

    /**
     * Only the "name" item changes. Position 0 means ascending and any other position means
     * descending. Choosing the order that is already active turns sorting off: with ASCENDING
     * active, position 0 gives newOrder null, an inactive item that keeps its old predicate, and a
     * placeholder value.
     */
    override fun onSortSelected(position: Int) {
        val newFilterList = getState().allBrandsFilterList.map { filterItem ->
            if (filterItem.field == "name") {
                val order = if (position == 0) {
                    Order.ASCENDING
                } else {
                    Order.DESCENDING
                }

                // Selecting the already active order switches sorting off
                val newOrder = if (filterItem.isActive && filterItem.value == order) {
                    null
                } else {
                    order
                }

                val filterData =
                    filterSingleton.filters[FilterType.ALL_BRANDS]
                // Writes the chosen order straight into the stored ALL_BRANDS filter data before
                // applyFilter runs; null is written when sorting is turned off.
                filterData?.sortOrder = newOrder

                if (newOrder != null) {
                    FilterItem(
                        filterItem.field,
                        true,
                        predicateFactory.sort(nameField = "name", sortOrder = newOrder),
                        newOrder,
                        FilterPriority(0)
                    )
                } else {
                    FilterItem(
                        filterItem.field,
                        false,
                        filterItem.predicate,
                        Any(),
                        FilterPriority(0)
                    )
                }
            } else {
                filterItem
            }
        }

        setState(getState().copy(allBrandsFilterList = newFilterList))
        prepareItemsAmount()
    }

    /**
     * Only the "categories" item changes. For a position other than 0, the label at that position
     * is looked up in tags to get its code. For example, position 2 in [All, Alpha, Beta] gives
     * label Beta, tag (B, Beta) and equal("category", "B") at priority 2. If no tag matches, null
     * is passed as the value. Position 0 restores the default category item.
     */
    override fun onCategorySelected(position: Int) {
        val newFilterList = getState().allBrandsFilterList.map { filterItem ->
            if (filterItem.field == "categories") {
                if (position != 0) {
                    FilterItem(
                        filterItem.field,
                        true,
                        predicateFactory.equal(
                            "category",
                            getState().tags.find { item ->
                                item.second == getState().categoriesList[position]
                            }?.first
                        ),
                        getState().categoriesList[position],
                        FilterPriority(2)
                    )
                } else {
                    getState().allBrandsInitFilter.first { it.field == "categories" }
                }
            } else {
                filterItem
            }
        }
        setState(getState().copy(allBrandsFilterList = newFilterList))
        prepareItemsAmount()
    }


}
