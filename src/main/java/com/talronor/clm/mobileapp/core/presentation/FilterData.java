/*
 * A plain mutable bean with no logic. Getters return the stored references, and setters replace
 * them without copying or checks. FilterSingleton keys instances by FilterType, so a change made
 * through one view model is seen by every other reader of that entry.
 */
package com.talronor.clm.mobileapp.core.presentation;

import com.talronor.clm.mobileapp.core.data.repository.filter.Order;
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The filter state of one list: its items, the combined predicate and who listens for changes.
 */
public class FilterData {
    /**
     * Null until set.
     */
    private Predicate predicate;
    private Predicate dependentPredicate;
    private Predicate dependentSearchPredicate;
    private String dependentSearchQuery;
    /**
     * Starts at 0.
     */
    private int activeFilterCount;
    /**
     * Starts as an empty mutable list. It is null only if setFilterData is given null.
     */
    private List<FilterItem> filterData = new ArrayList<>();
    /**
     * Starts at priority 0 and sub-priority 0.
     */
    private FilterPriority topPriority = new FilterPriority(0, 0);
    /**
     * Null until set.
     */
    private Order sortOrder;
    /**
     * Final and insertion-ordered. Listeners keep their registration order, and each one is held
     * once, judged by equals and hashCode.
     */
    private final Set<BaseViewModel.FilterChangeListener> observers = new LinkedHashSet<>();

    public Predicate getPredicate() { return predicate; }
    public void setPredicate(Predicate predicate) { this.predicate = predicate; }
    public Predicate getDependentPredicate() { return dependentPredicate; }
    public void setDependentPredicate(Predicate dependentPredicate) { this.dependentPredicate = dependentPredicate; }
    public Predicate getDependentSearchPredicate() { return dependentSearchPredicate; }
    public void setDependentSearchPredicate(Predicate dependentSearchPredicate) { this.dependentSearchPredicate = dependentSearchPredicate; }
    public String getDependentSearchQuery() { return dependentSearchQuery; }
    public void setDependentSearchQuery(String dependentSearchQuery) { this.dependentSearchQuery = dependentSearchQuery; }
    public int getActiveFilterCount() { return activeFilterCount; }
    public void setActiveFilterCount(int activeFilterCount) { this.activeFilterCount = activeFilterCount; }
    /**
     * Returns the live list, so changes to it alter this state directly.
     */
    public List<FilterItem> getFilterData() { return filterData; }
    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setFilterData(List<FilterItem> filterData) { this.filterData = filterData; }
    public FilterPriority getTopPriority() { return topPriority; }
    public void setTopPriority(FilterPriority topPriority) { this.topPriority = topPriority; }
    public Order getSortOrder() { return sortOrder; }
    public void setSortOrder(Order sortOrder) { this.sortOrder = sortOrder; }
    /**
     * Observers have no setter. Callers add and remove them through the returned live set.
     */
    public Set<BaseViewModel.FilterChangeListener> getObservers() { return observers; }
}
