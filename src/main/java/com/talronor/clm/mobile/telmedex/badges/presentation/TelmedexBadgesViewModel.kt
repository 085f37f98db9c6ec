/*
 * Loads badges through an injected use case and publishes them in the view state as three lists:
 * all, achieved and not achieved. Construction shows progress, resets the sort and filter
 * predicates on `singleton`, triggers a badge update and registers a filter listener. It then
 * fetches with a descending `displayPriority` sort. Every later filter change goes through
 * `FilterListener` to `refreshObserverAndFetchBadges`, which recounts active filters, refetches
 * and rebuilds the shown filter list. Each subscription is added to `disposables`.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobile.telmedex.badges.data.model.TelmedexBadgeDataContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexBadgesViewModel(app: Application) : TelmedexViewModel<TelmedexBadgesContract.TelmedexBadgesViewState>(app), TelmedexBadgesContract.TelmedexBadgesViewModel {

    /**
     * Resolved from the Kodein injector reached through the application.
     */
    private val badgeUseCase: TelmedexBadgesContract.TelmedexBadgesUseCase = app.injector().instance()
    /**
     * Assigned in `init` before `addListener`, and kept so that `removeFilter` can trigger the
     * same refresh path.
     */
    private val listener: FilterListener


    override fun getDefaultViewState(): TelmedexBadgesContract.TelmedexBadgesViewState =
        TelmedexBadgesContract.TelmedexBadgesViewState()


    init {
        // Progress stays visible until `getBadges` either emits or fails.
        state = state.copy(showProgress = true)
        singleton.sortPredicate = CLMSortPredicate()
        singleton.filterPredicate = CLMFilterPredicate()

        updateBadges()
        listener = FilterListener()
        addListener(listener)

        // Collects the position-0 entries first and removes them with `removeAll`, so the list is
        // not changed while it is being iterated.
        val markedAll = singleton.filterPredicate.typesFilter.filter { it.position == 0 }
        if(markedAll.isNotEmpty()){
            singleton.filterPredicate.typesFilter.removeAll(markedAll)
        }

        // Replaces the default predicate assigned above before the first fetch.
        singleton.sortPredicate = CLMSortPredicate().apply {
            order = CLMSortPredicate.Order.DESCENDING
            sortFieldName = "displayPriority"
        }

        fetchBadges(sortPredicate = singleton.sortPredicate, filterPredicate = singleton.filterPredicate)
        filterShow()
    }

    private fun updateBadges() {
        badgeUseCase.updateBadges()
            .subscribeWith(ViewModelCompletableObserver(this, "updateBadges"))
            .addTo(disposables)
    }

    private fun fetchBadges(sortPredicate: CLMSortPredicate = CLMSortPredicate(), filterPredicate: CLMFilterPredicate = CLMFilterPredicate()) {
        getBadges(sortPredicate, filterPredicate)
    }

    /**
     * Whatever order the use case returns, badges are re-sorted here by `displayPriority`
     * descending, then name ascending. For example, (5,"B"), (5,"A"), (2,"C") becomes A, B, C.
     */
    private fun getBadges(sortPredicate: CLMSortPredicate, filterPredicate: CLMFilterPredicate) {
        badgeUseCase.getBadges(sortPredicate, filterPredicate)
            .doOnError { state = state.copy(showProgress = false) }
            .subscribeWith(ViewModelObserver(this, "getBadges") { badges ->
                val comparator: Comparator<TelmedexBadgeDataContract.TelmedexBadge> =
                    compareByDescending<TelmedexBadgeDataContract.TelmedexBadge> { it.displayPriority }
                        .thenBy { it.name }

                // Each of the three lists is sorted independently with the same comparator, and
                // all three are written in one state copy.
                state = state.copy(
                    badgesAll = badges.sortedWith(comparator),
                    badgesAchieved = badges.filter { it.achieved }.sortedWith(comparator),
                    badgesAvailable = badges.filter { !it.achieved }.sortedWith(comparator),
                    showProgress = false
                )
            })
            .addTo(disposables)
    }

    private fun filterShow(){
        // Only active entries at position 0 become (position, label) chips.
        var filterShow: MutableList<Pair<Int, String>> = mutableListOf()
        singleton.filterPredicate.typesFilter.forEach {
            if(it.isActive && it.position == 0){
                filterShow.add(Pair(it.position, it.labelText))
            }
        }

        // placeholder entry when no filter is shown
        if (filterShow.isEmpty()){
            // Keeps `filters` from being emitted as an empty list.
            filterShow.add(Pair(1337,""))
        }
        state = state.copy(filters = filterShow.toList())
    }

    /**
     * Matching is by label text, so every entry with that label is deactivated and all its
     * children are unchecked.
     */
    override fun removeFilter(label: String) {
        singleton.filterPredicate.typesFilter.forEach{ all ->
            if(all.labelText == label){
                all.isActive = false
                all.typesFilter.forEach{single ->
                    single.isChecked = false
                }
            }
            // Because this call is inside the loop, a refresh runs once for each entry in
            // `typesFilter`.
            listener?.onFilterChanged()
        }
    }

    private fun refreshObserverAndFetchBadges() {
        // `activeFilter` counts only top-level entries whose `isActive` is set, not checked
        // children.
        var filterCount = 0

        singleton.filterPredicate.typesFilter.forEach {
            if(it.isActive){
                filterCount += 1
            }
        }
        state = state.copy(activeFilter = filterCount)

        fetchBadges(singleton.sortPredicate, singleton.filterPredicate)
        filterShow()
    }

    /**
     * Declared `inner` so that it can call the enclosing view model's refresh.
     */
    inner class FilterListener() : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshObserverAndFetchBadges()
        }
    }
}
