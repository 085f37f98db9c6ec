/*
 * Backs the transactions filter screen by keeping a list of three filter items (sort by
 * "typeName", "type" membership, "dateLongWithoutTime" range) in view state. Construction starts a
 * dictionary load whose result builds that list, so the other actions assume `initFilterValues`
 * has already filled `transactionsFilterList` and `transactionsInitFilters`. Each user action
 * rebuilds only the item whose field it owns, stores the new list with `setState`, then calls
 * `prepareItemsAmount`. That call either queries the matching transaction count or shows -1.
 * `applyFilter` hands the current list to the shared filter store for the transactions screen.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.filter

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.FilterPriority
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.isActiveAndNotSort
import com.talronor.clm.mobileapp.core.util.setTimeToMidnight
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.util.Date

class TelmedexTransactionsFilterViewModel(override val app: Application)
    : TelmedexViewModel<TelmedexTransactionsContract.TelmedexTransactionsFilterViewState>(app),
    TelmedexTransactionsContract.TelmedexTransactionsFilterViewModel {

    /**
     * The count query currently running; kept so each new query can dispose the previous one
     * before starting.
     */
    private var transactionsDisposable: Disposable? = null

    private val firebase: TelmedexFirebase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()
    private val transactionUseCase: TelmedexTransactionsContract.TelmedexTransactionUseCase = injector(app).instance()
    private val predicateFactory: PredicateFactory = injector(app).instance()
    /**
     * Read once at construction; only used to localise the sort labels in `getDefaultViewState`.
     */
    private val language = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE)
        .getString("app_language", "")!!

    init {
        // Sorting by `order` before mapping keeps `types` (code to value pairs) and `typesList`
        // (display values only) in the same order, so index i in both refers to the same
        // dictionary entry.
        synchronizationUseCase.getDictionary("MA_MP_TRANSACTION_TYPES")
                .subscribeWith(ViewModelObserver(this@TelmedexTransactionsFilterViewModel,
                        onNext = { transactionTypes ->
                            val types = transactionTypes
                                    .sortedBy { it.order }
                                    .map { it.code to it.value }
                            val typesList = types.map { it.second }
                            initFilterValues(types, typesList)
                        })
                ).addTo(disposables)
    }

    /**
     * Merges previously stored filters into the default list by field name. A stored entry
     * replaces the default only when its `isActive` differs; otherwise the default is kept. When
     * stored data is non-empty, a default field with no stored entry is left out of the result.
     */
    private fun initFilterValues(types: List<Pair<String, String>>, typesList: List<String>) {
        val transactionsFilterList = initTransactionsPredicateList()
        val filterData = filterSingleton.filters[FilterType.TRANSACTIONS]?.filterData
        val filterList = mutableListOf<FilterItem>()
        if (filterData.isNullOrEmpty()) {
            filterList.addAll(transactionsFilterList)
        } else {
            transactionsFilterList.forEach { filter ->
                filterData.forEach { data ->
                    if (data.field == filter.field) {
                        // Defaults are all inactive, so in practice an active stored entry wins
                        // and an inactive one is swapped for the fresh default.
                        if (data.isActive != filter.isActive) {
                            filterList.add(data)
                        } else {
                            filterList.add(filter)
                        }
                    }
                }
            }
        }
        // The untouched defaults are kept as `transactionsInitFilters`; `resetFilter` and
        // `applySelectedTypes` restore from them.
        setState(state.copy(showProgress = false, typesList = typesList, types = types, transactionsFilterList = filterList, transactionsInitFilters = transactionsFilterList))
        prepareItemsAmount()
    }

    /**
     * Disposing first means only the latest query can write `transactionsAmount`, so a slow
     * earlier result cannot overwrite a newer count.
     */
    private fun checkTransactionsAmount() {
        transactionsDisposable?.dispose()
        transactionsDisposable =
                transactionUseCase.getTransactions(preparePredicateData(FilterType.TRANSACTIONS, state.transactionsFilterList).predicate)
                        .subscribeWith(ViewModelObserver(this,
                            onNext = {
                                setState(state.copy(transactionsAmount = it.size))
                            }
                        ))
        // Also added to the shared composite so it is disposed along with the view model's other
        // subscriptions.
        disposables.add(transactionsDisposable as Disposable)
    }

    /**
     * Initialization base predicate list for transactions filter
     */
    private fun initTransactionsPredicateList(): List<FilterItem> {
        // All three defaults start inactive. The sort defaults to descending, the type predicate
        // matches an empty list, and the date range is 0 to 0. The date item's value is the "date
        // from" label string rather than a date pair.
        return listOf(
                FilterItem(
                        field = "typeName",
                        isActive = false,
                        predicate = predicateFactory.sort(nameField = "typeName", sortOrder = Order.DESCENDING),
                        value = Any(),
                        priority = FilterPriority(0)
                ),
                FilterItem(
                        field = "type",
                        isActive = false,
                        predicate = predicateFactory.`in`(fieldName = "type", fieldValue = listOf<String>()),
                        value = listOf<String>(),
                        priority = FilterPriority(0)
                ),
                FilterItem(
                        field = "dateLongWithoutTime",
                        isActive = false,
                        predicate = predicateFactory.between(
                                fieldName = "dateLongWithoutTime",
                                firstValue = 0L,
                                secondValue = 0L),
                        value = app.getString(R.string.labels_transactions_filter_label_date_from),
                        priority = FilterPriority(0)
                )
        )
    }

    /**
     * The sort labels go through the language-wrapped context, while the date labels use the app's
     * own resources. Index 0 of `sortingList` is ascending, which matches `onSortSelected` mapping
     * position 0 to `Order.ASCENDING`.
     */
    override fun getDefaultViewState(): TelmedexTransactionsContract.TelmedexTransactionsFilterViewState {
        val context = app.applicationContext

        val sortParameter = listOf(
            TelmedexContextWrapper.wrap(context, language)
                .getString(R.string.labels_transactions_filter_label_sortBy_ascending),
            TelmedexContextWrapper.wrap(context, language)
                .getString(R.string.labels_transactions_filter_label_sortBy_descending)
        )

        return TelmedexTransactionsContract.TelmedexTransactionsFilterViewState(
                sortingList = sortParameter,
                datesList = listOf(
                        app.getString(R.string.labels_transactions_filter_label_date_from),
                        app.getString(R.string.labels_transactions_filter_label_date_to)
                ),
                typesList = listOf()
        )
    }

    /**
     * Seeds the type picker with the codes already held by the type filter item. If that value is
     * not a list, the selection starts empty.
     */
    override fun getTypes() {
        val transactionsTypesFromFilter =
                state.transactionsFilterList.find { it.field == "type" }
        val list = transactionsTypesFromFilter?.value as? List<String> ?: emptyList()
        setState(state.copy(selectedTypesCodes = list))
    }

    /**
     * Logs the event before storing the predicates, so the event is recorded even if storing
     * fails.
     */
    override fun applyFilter() {
        firebase.log(CLMFirebase.StandardEvents.FILTER_APPLIED,
                CLMFirebase.Parameters.SCREEN_NAME, screenName)
        setFilterPredicates(FilterType.TRANSACTIONS, state.transactionsFilterList)
    }

    /**
     * Restores the defaults, clears both pickers, and applies immediately, so the stored filter
     * also returns to defaults. The count is then recomputed from the restored list.
     */
    override fun resetFilter() {
        setState(
            state.copy(
                    transactionsFilterList = state.transactionsInitFilters,
                    selectedTypesCodes = emptyList(),
                    selectedDatePair = Pair(null, null))
        )
        applyFilter()
        prepareItemsAmount()
    }

    /**
     * The count is shown only when some item passes `isActiveAndNotSort`, so changing the sort
     * alone never triggers a query. In the other branch, the pending query is disposed so a late
     * result cannot replace the -1 marker.
     */
    private fun prepareItemsAmount() {
        if (state.transactionsFilterList.any { it.isActiveAndNotSort() }) {
            checkTransactionsAmount()
        } else {
            transactionsDisposable?.dispose()
            setState(state.copy(transactionsAmount = -1))
        }
    }

    /**
     * Position 0 maps to ascending and any other position to descending; for example, position 1
     * builds an active descending sort. The order is also written straight into the shared
     * filter's `sortOrder` before any `applyFilter`.
     */
    override fun onSortSelected(position: Int) {
        val list = state.transactionsFilterList.toMutableList().map {
            if (it.field == "typeName") {
                val order = if (position == 0) Order.ASCENDING else Order.DESCENDING
                filterSingleton.filters[FilterType.TRANSACTIONS]?.sortOrder = order
                return@map FilterItem(
                    field = it.field,
                    isActive = true,
                    predicate = predicateFactory.sort(
                        nameField = "typeName",
                        sortOrder = order
                    ),
                    value = position,
                    priority = FilterPriority(0)
                )
            } else {
                return@map it
            }
        }
        setState(state.copy(transactionsFilterList = list))
        prepareItemsAmount()
    }


    /**
     * A null or empty code acts as the "all" toggle: selecting it adds every code from `types`,
     * and deselecting it clears the set. The set avoids duplicates. Only `selectedTypesCodes`
     * changes here; the filter list waits for `applySelectedTypes`.
     */
    override fun onTypeSelected(typeCode: String?, isSelected: Boolean) {
        val set = state.selectedTypesCodes.toMutableSet()
        when {
            typeCode.isNullOrEmpty() && isSelected ->
                set.addAll(state.types.map { it.first }.toSet())
            typeCode.isNullOrEmpty() && !isSelected -> set.clear()
            isSelected -> set.add(typeCode)
            else -> set.remove(typeCode)
        }
        setState(state.copy(selectedTypesCodes = set.toList()))
    }

    /**
     * An empty selection restores the inactive default type item, so no type filter counts as
     * active. Otherwise an active `in` predicate is built, for example codes ["A", "B"] give
     * `in("type", ["A", "B"])` with the same list as its value.
     */
    override fun applySelectedTypes() {
        val selectedTypesCodes = state.selectedTypesCodes
        val list = state.transactionsFilterList.toMutableList().map {
            if (it.field == "type") {
                if (selectedTypesCodes.isEmpty()) {
                    return@map state.transactionsInitFilters.first { it.field == "type" }
                }
                return@map FilterItem(
                        field = it.field,
                        isActive = true,
                        predicate = predicateFactory.`in`(fieldName = "type",
                                fieldValue = selectedTypesCodes),
                        value = selectedTypesCodes,
                        priority = FilterPriority(0)
                )
            } else {
                return@map it
            }
        }

        setState(state.copy(transactionsFilterList = list))
        prepareItemsAmount()
    }

    /**
     * Only stores the text; the filter list and count are untouched.
     */
    override fun onTypeSearched(searchText: String) {
        setState(state.copy(searchText = searchText))
    }

    /**
     * A null side of `datePair` falls back to the side chosen earlier, so choosing just the end
     * date keeps an existing start date. Both dates are moved to midnight. A missing start becomes
     * 0, and a missing end becomes the current time. For example, a start date with no end gives
     * the range from that day's midnight to now. The item is marked active even when both sides
     * are null.
     */
    override fun onDateSelected(datePair: Pair<Date?, Date?>) {
        val list = state.transactionsFilterList.toMutableList().map {
            if (it.field == "dateLongWithoutTime") {
                val selectedDatePair = state.selectedDatePair

                val fromDate = datePair.first ?: selectedDatePair.first
                val dateFrom = createDateOrNull(fromDate)
                val toDate = datePair.second ?: selectedDatePair.second
                val dateTo = createDateOrNull(toDate)
                val bottomTimestampBoundary = dateFrom?.time ?: 0L
                val upperTimestampBoundary = dateTo?.time ?: System.currentTimeMillis()

                // Written on the current state object inside the map, before the `copy` in
                // `setState`, so the new state carries this pair.
                state.selectedDatePair = Pair(dateFrom, dateTo)

                return@map FilterItem(
                        field = it.field,
                        isActive = true,
                        predicate =
                        predicateFactory.between(
                                fieldName = "dateLongWithoutTime",
                                firstValue = bottomTimestampBoundary,
                                secondValue = upperTimestampBoundary),
                        value = Pair(dateFrom, dateTo),
                        priority = FilterPriority(0)
                )
            } else {
                return@map it
            }
        }
        setState(state.copy(transactionsFilterList = list))
        prepareItemsAmount()
    }

    /**
     * Null stays null; otherwise the date is rebuilt from the millisecond value
     * `setTimeToMidnight` returns.
     */
    private fun createDateOrNull(date: Date?): Date? = date?.let { Date(it.setTimeToMidnight()) }

    /**
     * Drops the lower bound to 0 and keeps the chosen end date, or the current time if there is
     * none. The item stays active only while an end date remains.
     */
    override fun removeFromDate() {
        val list = state.transactionsFilterList.toMutableList().map {
            if (it.field == "dateLongWithoutTime") {
                val datePair = state.selectedDatePair
                val fromDate = datePair.second

                val upperTimestampBoundary = fromDate?.time ?: System.currentTimeMillis()

                state.selectedDatePair = Pair(null, fromDate)

                return@map FilterItem(
                        field = it.field,
                        isActive = datePair.second != null,
                        predicate =
                        predicateFactory.between(
                                fieldName = "dateLongWithoutTime",
                                firstValue = 0L,
                                secondValue = upperTimestampBoundary
                        ),
                        value = Pair(null, fromDate),
                        priority = FilterPriority(0)
                )
            } else {
                return@map it
            }
        }
        setState(state.copy(transactionsFilterList = list))
        prepareItemsAmount()
    }

    /**
     * Keeps the chosen start date, or 0 if there is none, and sets the upper bound to the current
     * time. The item stays active only while a start date remains.
     */
    override fun removeToDate() {
        val list = state.transactionsFilterList.toMutableList().map {
            if (it.field == "dateLongWithoutTime") {
                val datePair = state.selectedDatePair
                val toDate = datePair.first

                val bottomTimestampBoundary = toDate?.time ?: 0L
                val upperTimestampBoundary = System.currentTimeMillis()

                state.selectedDatePair = Pair(toDate, null)

                return@map FilterItem(
                        field = it.field,
                        isActive = datePair.first != null,
                        predicate =
                        predicateFactory.between(
                                fieldName = "dateLongWithoutTime",
                                firstValue = bottomTimestampBoundary,
                                secondValue = upperTimestampBoundary
                        ),
                        value = Pair(toDate, null),
                        priority = FilterPriority(0)
                )
            } else {
                return@map it
            }
        }
        setState(state.copy(transactionsFilterList = list))
        prepareItemsAmount()
    }
}
