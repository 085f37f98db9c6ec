/*
 * Holds the state of the rewards filter screen: a name sort, a price-plan points range and a
 * category multi-choice. The init block starts Rx subscriptions that refresh categories, load the
 * maximum plan points and the household balance, build a category tree with reward counts, and
 * seed allRewardsFilterList from the filters saved in filterSingleton or from defaults. Each user
 * action rebuilds allRewardsFilterList, swapping only the item whose field matches, and then calls
 * prepareItemsAmount to rerun or clear the count query. applyFilter hands the list to
 * setFilterPredicates, and resetFilter restores the defaults and applies them at once.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.filter

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.balance.TelmedexBalanceContract
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexListRewardCategory
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardFilterViewState
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.FilterDataExpandViewSingleItem
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.MultiChoiceExpandFilterDataView
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexReward
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexRewardCategory
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.FilterPriority
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.isActiveAndNotSort
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * View model for the rewards filter screen; its state type is TelmedexRewardFilterViewState and
 * its user actions come through TelmedexRewardContract.TelmedexRewardFilterViewModel.
 */
class TelmedexRewardFilterViewModel(override val app: Application) : TelmedexViewModel<TelmedexRewardFilterViewState>(app),
    TelmedexRewardContract.TelmedexRewardFilterViewModel {

    /**
     * The single pending count query; prepareItemsAmount and checkAllRewardsAmount dispose it
     * before replacing it or clearing the count.
     */
    private var rewardDisposable: Disposable? = null
    private val firebase: TelmedexFirebase = app.injector().instance()
    private val rewardUseCase: TelmedexRewardContract.TelmedexRewardUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    private val balanceUseCase: TelmedexBalanceContract.TelmedexBalanceUseCase = app.injector().instance()
    private val predicateFactory: PredicateFactory = app.injector().instance()
    /**
     * Read from the app's default shared preferences and passed to TelmedexContextWrapper so the
     * sort labels use the chosen app language.
     */
    private val language: String = app.getSharedPreferences(
        app.packageName + "_preferences",
        Context.MODE_PRIVATE
    ).getString("app_language", "")!!

    /**
     * initFilterValues runs last; it calls prepareItemsAmount, so the first count query uses the
     * merged filter list.
     */
    init {
        updateCategory()
        getPricePlansMaxPoints()
        getCustomerBalance()
        initCategories()
        initFilterValues()
    }

    // Number of active rewards per category code
    var hashMapCategory: HashMap<String, Int> = HashMap()
    /**
     * Filter views published as filterDataViews; initCategories replaces the category view in it
     * on each emission.
     */
    var filter: List<CLMFilterPredicate.FilterDataViewInterface> = emptyList()

    private fun updateCategory() {
        // Failures of this category refresh are not shown to the user (showError = false).
        rewardUseCase.updateRewardsCategory()
            .subscribeWith(ViewModelCompletableObserver(this, showError = false))
            .addTo(disposables)
    }

    private fun getPricePlansMaxPoints() {
        rewardUseCase.getPricePlansMaxPoints()
            .subscribeWith(ViewModelObserver(this) {
                val optionalMaxPoints = it.value
                // maxEndNumberValue only changes when a value is present; otherwise it keeps its
                // value from the default state.
                if (optionalMaxPoints != null) {
                    setState(state.copy(maxEndNumberValue = optionalMaxPoints))
                }
            })
            .addTo(disposables)
    }

    private fun getCustomerBalance() {
        balanceUseCase.getTotalHouseholdPointsBalance()
            .subscribeWith(ViewModelObserver(this, "getTotalHouseholdPointsBalance", CommonConfig.SHOW_ERROR, {
                setState(state.copy(customerBalance = it))
            }))
            .addTo(disposables)
    }

    /**
     * Merges the filters saved in filterSingleton with the defaults, field by field. If a saved
     * item and its default have the same active flag, the default wins, except for the name sort,
     * where the saved item wins. If the flags differ, the saved item wins. Example: saved name
     * DESCENDING and default name ASCENDING (both active) keep DESCENDING; saved price range
     * 100–500 (active) over the inactive default keeps the range; an inactive saved category gives
     * the default.
     */
    private fun initFilterValues() {
        val initFilter = initAllRewardsPredicateList()
        val filters =
            filterSingleton.filters[FilterType.REWARDS]?.filterData
        val list = mutableListOf<FilterItem>()
        // A default with no matching saved field is dropped from the list, and each matching saved
        // item adds one entry.
        if (!filters.isNullOrEmpty()) {
            initFilter.forEach { init ->
                filters.forEach { sing ->
                    if (sing.field == init.field) {
                        if (sing.isActive == init.isActive) {
                            if (sing.field == TelmedexReward.FIELD_NAME) {
                                list.add(sing)
                            } else {
                                list.add(init)
                            }
                        } else {
                            list.add(sing)
                        }
                    }
                }
            }
        } else {
            list.addAll(initFilter)
        }
        // isReset is cleared. allRewardsInitFilter keeps the defaults that resetFilter restores.
        setState(state.copy(isReset = false, allRewardsFilterList = list, allRewardsInitFilter = initFilter))
        prepareItemsAmount()
    }

    /**
     * Defaults in order: name sort ascending (the only active item), an open points range and an
     * empty category set, both inactive. resetFilter restores this list.
     */
    private fun initAllRewardsPredicateList(): List<FilterItem> {
        return listOf(
            FilterItem(
                TelmedexReward.FIELD_NAME, true,
                predicateFactory.sort(nameField = TelmedexReward.FIELD_NAME, sortOrder = Order.ASCENDING),
                Order.ASCENDING, FilterPriority(0)
            ),
            FilterItem(
                TelmedexReward.REWARD_PRICE_PLAN_POINTS_FIELD, false,
                predicateFactory.between(TelmedexReward.REWARD_PRICE_PLAN_POINTS_FIELD, null, null),
                Any(), FilterPriority(0)
            ),
            FilterItem(
                TelmedexReward.REWARD_CATEGORY_FIELD, false,
                predicateFactory.`in`(TelmedexReward.REWARD_CATEGORY_FIELD, emptyList<String>()),
                emptyList<String>(), FilterPriority(0, 0)
            )
        )
    }

    /**
     * Entry 0 is ascending and entry 1 descending; onSortSelected maps the position the same way.
     */
    override fun getDefaultViewState(): TelmedexRewardFilterViewState {
        val sortOption =
            listOf(
                TelmedexContextWrapper.wrap(app.applicationContext, language)
                    .getString(R.string.labels_redemption_filter_label_sortBy_ascending),
                TelmedexContextWrapper.wrap(app.applicationContext, language)
                    .getString(R.string.labels_redemption_filter_label_sortBy_descending)
            )
        return TelmedexRewardFilterViewState(
            sortingList = sortOption
        )
    }

    /**
     * Choosing the order that is already active turns sorting off. Example: current ASCENDING and
     * position 0 give an inactive item that keeps its old predicate with value Any(); position 1
     * gives an active DESCENDING sort.
     */
    override fun onSortSelected(position: Int) {
        val newFilters = mutableListOf<FilterItem>()
        state.allRewardsFilterList.forEach { sort ->
            if (sort.field == TelmedexReward.FIELD_NAME)
                newFilters.add(
                    sort.run {
                        var order: Order? = if (position == 0) Order.ASCENDING else Order.DESCENDING
                        // Selecting the already active order switches sorting off
                        if (value == order) order = null
                        // The chosen order goes into the shared REWARDS filter right away, before
                        // applyFilter, and is null when sorting is switched off.
                        filterSingleton.filters[FilterType.REWARDS]?.sortOrder = order
                        if (order != null)
                            FilterItem(
                                field,
                                true,
                                predicateFactory.sort(nameField = "name", sortOrder = order),
                                order,
                                FilterPriority(0)
                            ) else FilterItem(field, false, predicate, Any(), FilterPriority(0))
                    }
                )
            else newFilters.add(sort)
        }
        setState(state.copy(allRewardsFilterList = newFilters))
        prepareItemsAmount()
    }

    /**
     * Logs the filter-applied event with the screen name, then hands the current list to
     * setFilterPredicates.
     */
    override fun applyFilter() {
        firebase.log(CLMFirebase.StandardEvents.FILTER_APPLIED, CLMFirebase.Parameters.SCREEN_NAME, screenName)
        setFilterPredicates(FilterType.REWARDS, state.allRewardsFilterList)
    }

    /**
     * Restores the defaults, clears the category selection and applies the result right away.
     * Afterwards only the sort can be active, so prepareItemsAmount sets the count to -1.
     */
    override fun resetFilter() {
        setState(state.copy(allRewardsFilterList = state.allRewardsInitFilter, isReset = true))
        state.activeCategoryList = mutableListOf()
        applyFilter()
        prepareItemsAmount()
    }

    /**
     * A range that covers the whole span from minStartNumberValue to maxEndNumberValue deactivates
     * the points filter. Example: with a span of 0–5000, 0–5000 gives an open inactive range,
     * while 100–5000 gives an active between(100, 5000) with value ["100", "5000"].
     */
    override fun balanceRangeFilterChanged(startNumberValue: Long, endNumberValue: Long) {
        val newFilters = mutableListOf<FilterItem>()
        state.allRewardsFilterList.forEach { priceFilter ->
            if (priceFilter.field == TelmedexReward.REWARD_PRICE_PLAN_POINTS_FIELD) {
                newFilters.add(
                    if (endNumberValue >= state.maxEndNumberValue && startNumberValue <= state.minStartNumberValue)
                        FilterItem(
                            priceFilter.field,
                            false,
                            predicateFactory.between(TelmedexReward.REWARD_PRICE_PLAN_POINTS_FIELD, null, null),
                            Any(),
                            FilterPriority(0)
                        )
                    else priceFilter.run {
                        FilterItem(
                            field, true, predicateFactory.between(
                                TelmedexReward.REWARD_PRICE_PLAN_POINTS_FIELD, startNumberValue, endNumberValue
                            ),
                            listOf(startNumberValue.toString(), endNumberValue.toString()),
                            FilterPriority(0)
                        )
                    }
                )
            } else newFilters.add(priceFilter)
        }
        // The list is written into state directly, not through setState; state is published only
        // when prepareItemsAmount or its count result calls setState.
        state.allRewardsFilterList = newFilters
        prepareItemsAmount()
    }

    /**
     * activeCategoryList is the list held by state, changed in place. A checked code is added once
     * and an unchecked code is removed. An empty list makes the category item inactive; otherwise
     * it becomes in(codes). Example: [A] plus checked B gives in(A, B); unchecking both gives an
     * inactive item.
     */
    override fun onCategorySelected(item: FilterDataExpandViewSingleItem) {
        val list = state.activeCategoryList
        val newList = mutableListOf<FilterItem>()
        state.allRewardsFilterList.forEach { items ->
            if (items.field == TelmedexReward.REWARD_CATEGORY_FIELD) {
                if (item.isChecked) {
                    if (!list.contains(item.fieldValue))
                        list.add(item.fieldValue)
                } else if (list.contains(item.fieldValue))
                    list.remove(item.fieldValue)
                // toList() copies the codes so later edits to activeCategoryList do not change
                // this predicate or value.
                newList.add(
                    if (list.isEmpty())
                        FilterItem(
                            TelmedexReward.REWARD_CATEGORY_FIELD,
                            false,
                            predicateFactory.`in`(TelmedexReward.REWARD_CATEGORY_FIELD, emptyList<String>()),
                            emptyList<String>(),
                            FilterPriority(0, 0)
                        )
                    else items.run {
                        FilterItem(
                            TelmedexReward.REWARD_CATEGORY_FIELD,
                            true,
                            predicateFactory.`in`(TelmedexReward.REWARD_CATEGORY_FIELD, list.toList()),
                            list.toList(),
                            FilterPriority(0, 0)
                        )
                    }
                )
            } else newList.add(items)
        }
        // Assigned directly rather than through setState, as in balanceRangeFilterChanged.
        state.allRewardsFilterList = newList
        state.activeCategoryList = list
        prepareItemsAmount()
    }

    /**
     * Selecting "all" is the same as selecting no category: the item returns to its inactive
     * default and the selection is emptied.
     */
    override fun allCategorySelected() {
        val newList = mutableListOf<FilterItem>()
        state.allRewardsFilterList.forEach { items ->
            if (items.field == TelmedexReward.REWARD_CATEGORY_FIELD)
                newList.add(
                    items.run {
                        FilterItem(
                            TelmedexReward.REWARD_CATEGORY_FIELD,
                            false,
                            predicateFactory.`in`(TelmedexReward.REWARD_CATEGORY_FIELD, emptyList<String>()),
                            emptyList<String>(),
                            FilterPriority(0, 0)
                        )
                    }
                )
            else newList.add(items)
        }
        state.allRewardsFilterList = newList
        state.activeCategoryList = mutableListOf()
        prepareItemsAmount()
    }

    private fun prepareItemsAmount() {
        // Only active non-sort filters narrow the result. When there are none, allRewardsAmount is
        // -1, which means no count.
        if (state.allRewardsFilterList.any { it.isActiveAndNotSort() })
            checkAllRewardsAmount()
        else {
            // Disposing here stops a pending count from overwriting the -1 that follows.
            rewardDisposable?.dispose()
            setState(state.copy(allRewardsAmount = -1))
        }
    }

    private fun checkAllRewardsAmount() {
        // Only the newest count query may update allRewardsAmount. Earlier ones are disposed first
        // so results arriving out of order cannot win.
        rewardDisposable?.dispose()
        // The count is the size of each list the query emits, so it updates as long as the query
        // keeps emitting.
        rewardDisposable =
            rewardUseCase.observeRewardsWithPrice(
                "",
                preparePredicateData(FilterType.REWARDS, state.allRewardsFilterList).predicate
            )
                .subscribeWith(ViewModelObserver(this) {
                    setState(state.copy(allRewardsAmount = it.size))
                })
        // Also added to disposables so the query is disposed together with the view model's other
        // subscriptions.
        disposables.add(rewardDisposable as Disposable)
    }

    /**
     * combineLatest recomputes the category view whenever either the categories or the active
     * rewards emit. Each category's count includes only rewards whose category equals its code
     * exactly; descendants are counted in addedOptions. Errors are ignored by the empty onError.
     */
    private fun initCategories() {
        Observable.combineLatest(
            rewardUseCase.getRewardsCategory(),
            rewardUseCase.getActiveRewards(""),
            BiFunction<List<TelmedexRewardDataContract.TelmedexRewardCategory>, List<TelmedexReward>, MultiChoiceExpandFilterDataView> { categories, rewards ->
                categories.forEach { rewardCat ->
                    var newCounter = 0L
                    rewards.forEach { reward ->
                        if (rewardCat.code == reward.category) {
                            newCounter++
                        }
                    }
                    hashMapCategory[rewardCat.code] = newCounter.toInt()
                }
                // Called with only the list, so the roots are the categories whose parentCategory
                // equals the code of a default-constructed TelmedexRewardCategory.
                val allCategorySubList = addedSubList(categories)
                val subList = mutableListOf<FilterDataExpandViewSingleItem>()
                allCategorySubList.forEach {
                    subList.add(addedOptions(FilterDataExpandViewSingleItem(false), it, hashMapCategory))
                }
                MultiChoiceExpandFilterDataView(
                    app.resources.getString(R.string.labels_redemption_filter_label_category),
                    TelmedexReward.REWARD_CATEGORY_FIELD,
                    3,
                    false,
                    TelmedexReward.REWARD_CATEGORY,
                    subList,
                    rewards.size
                )
            }
        ).subscribeBy(onError = {}, onComplete = {}, onNext = {
            val currentFilters = filter.toMutableList()
            val filters =
                filter.filterIsInstance<MultiChoiceExpandFilterDataView>()
                    .find { it.packagePredicate == TelmedexReward.REWARD_CATEGORY }
            if (filters != null) {
                // The view is matched by packagePredicate so repeated emissions replace it instead
                // of adding duplicates.
                currentFilters.remove(filters)
                currentFilters.add(it)
            } else {
                currentFilters.add(it)
            }
            filter = currentFilters
            if (filter.isNotEmpty()) {
                // Each emission publishes the views with isReset set to true.
                setState(state.copy(isReset = true, filterDataViews = filter))
            }
        })
            .addTo(disposables)
    }

    // Builds the tree of categories below the given parent category
    private fun addedSubList(
        categories: List<TelmedexRewardDataContract.TelmedexRewardCategory>,
        category: TelmedexRewardDataContract.TelmedexRewardCategory = TelmedexRewardCategory()
    ): MutableList<TelmedexListRewardCategory> {
        // Collects the direct children of category, removes them from the pool and recurses for
        // each child with the smaller pool. Each result is attached to the item whose code is the
        // parent of the result's first entry. Example: A (root), B (parent A), C (parent B): the
        // root call gives [A], the call for A gives [B], the call for B gives [C], so C ends up
        // under B and B under A.
        val list = mutableListOf<TelmedexListRewardCategory>()
        val subList = mutableListOf<TelmedexRewardDataContract.TelmedexRewardCategory>()
        val temporaryCategories = categories.toMutableList()
        categories.forEach {
            if (it.parentCategory == category.code) {
                list.add(TelmedexListRewardCategory(it))
                subList.add(it)
            }
        }
        // The recursion stops when a level has no children or the pool is empty.
        if (subList.size > 0) {
            temporaryCategories.removeAll(subList)
            if (temporaryCategories.size > 0) {
                subList.forEach {
                    val sub = addedSubList(temporaryCategories, it)
                    if (sub.isNotEmpty()) {
                        list.forEach { item ->
                            if (sub[0].category.parentCategory == item.category.code)
                                item.categories.addAll(sub)
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Fills options and a child option for each subcategory, recursively. size is the category's
     * own count plus the own counts of its direct children only. Example: A = 2, child B = 3 and
     * grandchild C = 4 give A.size 5, B.size 7 and C.size 4.
     */
    private fun addedOptions(
        options: FilterDataExpandViewSingleItem,
        listRewardCategory: TelmedexListRewardCategory,
        hasMapSize: HashMap<String, Int>
    ): FilterDataExpandViewSingleItem {
        var categorySize = hasMapSize[listRewardCategory.category.code] ?: 0
        options.labelText = listRewardCategory.category.name
        options.fieldValue = listRewardCategory.category.code
        listRewardCategory.categories.forEach {
            val dataOption = FilterDataExpandViewSingleItem(false)
            options.subList.add(dataOption)
            // Each child code is taken from the same category list that filled the map, so the
            // lookup finds a value.
            categorySize += hasMapSize[it.category.code]!!
            addedOptions(dataOption, it, hasMapSize)
        }
        options.size = categorySize
        // Each option carries an equality predicate on its own category code.
        options.predicate = predicateFactory.equal(TelmedexReward.REWARD_CATEGORY_FIELD, listRewardCategory.category.code)
        return options
    }

}
