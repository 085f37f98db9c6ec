/*
 * Backs a badge filter screen where the user picks one category, then merges that choice into a
 * shared filter predicate. On creation it shows progress, starts a category refresh and subscribes
 * to the category list, which it sorts by display priority. It also copies any category filter
 * already active in singleton.filterPredicate into its local one-entry list. onCheckListener fills
 * that entry from the chosen category, clearFilter and clearAllFilter reset it, and setPredicate
 * swaps it into the shared predicate.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation.filter

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract.TelmedexBadgesUseCase
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract.TelmedexBadgesViewState
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract.TypeFilter
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate.PredicateFilterDataAll
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate.PredicateFilterDataSingle
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexBadgesFilterViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexBadgesViewState>(app),
    TelmedexBadgesContract.TelmedexBadgesFilterViewModel {

    override fun getDefaultViewState() = TelmedexBadgesViewState()

    /**
     * onCheckListener and clearFilter only act when this is CATEGORY.
     */
    override var typeFilter: TypeFilter = TypeFilter.CATEGORY

    private val badgeUseCase: TelmedexBadgesUseCase =
        (this.app.injector() as KodeinAwareBase).instance()
    /**
     * The other methods index entry 0 and its typesFilter[0] directly, so this list must keep one
     * position-0 entry with one single value.
     */
    var badgesTypesFilter: MutableList<PredicateFilterDataAll> = mutableListOf(
        PredicateFilterDataAll(
            nameField = "category.code", isActive = false, typesFilter = arrayListOf(
                PredicateFilterDataSingle(
                    isChecked = false, fieldValue = "", labelText = ""

                )
            ), position = 0,
            typeFilterInDataBase = CLMFilterPredicate.TypeFilter.EQUAL
        )
    )

    init {
        setState(state.copy(showProgress = true))

        // The refresh and the read below run as separate subscriptions, and nothing orders their
        // completion.
        badgeUseCase.updateBadgesCategories()
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)

        // On success the categories are sorted ascending, so priorities 3, 1, 2 are stored as 1,
        // 2, 3.
        badgeUseCase.getBadgesCategories()
            .doOnError { setState(state.copy(showProgress = false)) }
            .subscribeWith(
                ViewModelObserver(this) { categories ->
                    setState(
                        state.copy(
                            badgesCategories = categories.sortedBy { it.displayPriority },
                            showProgress = false
                        )
                    )
                }
            )
            .addTo(disposables)

        // Restore the category filter that is already applied
        singleton.filterPredicate.typesFilter.firstOrNull { f -> f.isActive && f.nameField == "category.code" && f.position == 0 }?.let { predicateFilterDataAll ->
            badgesTypesFilter[0].typesFilter[0].fieldValue = predicateFilterDataAll.typesFilter[0].fieldValue
            badgesTypesFilter[0].typesFilter[0].isChecked = predicateFilterDataAll.typesFilter[0].isChecked
            badgesTypesFilter[0].typesFilter[0].labelText = predicateFilterDataAll.typesFilter[0].labelText
            badgesTypesFilter[0].labelText = predicateFilterDataAll.labelText
            badgesTypesFilter[0].isActive = predicateFilterDataAll.isActive
            // Shows the restored category's label as the current selection.
            setState(state.copy(badgesCategory = predicateFilterDataAll.typesFilter[0].labelText))
        }
    }

    override fun onCheckListener(label: String?) {
        if (typeFilter == TypeFilter.CATEGORY) {
            // first throws if no entry has position 0.
            val categoryFilter = badgesTypesFilter.first { it.position == 0 }

            // The label must match a category name, or indexing the empty filter result throws. A
            // null label works only if some category's name is null.
            categoryFilter.typesFilter[0].fieldValue =
                state.badgesCategories.filter { it.name == label }[0].code

            categoryFilter.typesFilter[0].labelText =
                state.badgesCategories.filter { it.name == label }[0].name

            categoryFilter.typesFilter[0].isChecked =
                true

            categoryFilter.isActive =
                true
            // A null label is stored and shown as an empty string.
            categoryFilter.labelText =
                label ?: ""

            setState(state.copy(badgesCategory = label ?: ""))
        }
    }

    override fun clearAllFilter() {
        // This swaps in a new list instead of mutating the old entry. Any entry setPredicate
        // already placed in the shared predicate keeps its old values.
        badgesTypesFilter =
            mutableListOf(
                PredicateFilterDataAll(
                    nameField = "category.code", isActive = false, typesFilter = arrayListOf(
                        PredicateFilterDataSingle(
                            isChecked = false, fieldValue = "", labelText = ""

                        )
                    ), position = 0, typeFilterInDataBase = CLMFilterPredicate.TypeFilter.EQUAL
                )
            )
        setState(state.copy(badgesCategory = ""))
    }

    override fun setPredicate() {
        // Replace the category filters in the shared predicate with the local ones
        val categoryFilters = singleton.filterPredicate.typesFilter.filter { it.position in 0 until 1 }
        if (categoryFilters.isNotEmpty()) {
            // The old category entries are removed before the local ones are added, so the shared
            // list never holds two category filters.
            singleton.filterPredicate.typesFilter.removeAll(categoryFilters)

        }

        // This adds the local objects themselves. Later edits from onCheckListener or clearFilter
        // change the shared entries too, until clearAllFilter replaces the list.
        singleton.filterPredicate.typesFilter.addAll(badgesTypesFilter)

        setPredicates(
            CLMSortPredicate(), singleton.filterPredicate.typesFilter
        )
    }

    override fun clearFilter() {
        if (typeFilter == TypeFilter.CATEGORY) {
            // Only the value and flags are reset here, and the label fields are left as they were.
            // Every step refilters the list, so each one needs a position-0 entry.
            badgesTypesFilter.filter { it.position == 0 }[0].typesFilter[0].fieldValue =
                ""
            badgesTypesFilter.filter { it.position == 0 }[0].typesFilter[0].isChecked =
                false
            badgesTypesFilter.filter { it.position == 0 }[0].isActive =
                false
            setState(state.copy(badgesCategory = ""))
        }
    }
}
