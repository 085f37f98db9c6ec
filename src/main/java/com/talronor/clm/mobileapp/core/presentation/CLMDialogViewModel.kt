/*
 * A process-wide singleton that holds the current filter, sort and count predicates and the sets
 * of filter-change and search-change listeners, shared by every caller.
 */
package com.talronor.clm.mobileapp.core.presentation

object CLMDialogViewModel {
    var filterPredicate: CLMFilterPredicate = CLMFilterPredicate()
    var sortPredicate: CLMSortPredicate = CLMSortPredicate()
    var countPredicate: CLMCountPredicate = CLMCountPredicate()

    /**
     * Listeners are kept in sets, so registering the same listener twice keeps only one entry.
     */
    var observers: MutableSet<BaseViewModel.FilterChangeListener> = mutableSetOf()
    var observersSearch: MutableSet<BaseViewModel.SearchChangeListener> = mutableSetOf()

    }
