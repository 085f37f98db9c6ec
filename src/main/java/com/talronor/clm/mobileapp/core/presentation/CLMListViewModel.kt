/*
 * Contract for applying sort and filter predicates and triggering a search.
 */
package com.talronor.clm.mobileapp.core.presentation

import java.util.ArrayList

interface CLMListViewModel {
    fun setPredicates(clmSort: CLMSortPredicate? = null, filterTypes: ArrayList<CLMFilterPredicate.PredicateFilterDataAll>)
    fun setSearch()
}
