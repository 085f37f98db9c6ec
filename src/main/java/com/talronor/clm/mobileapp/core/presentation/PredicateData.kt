/*
 * Mutable holder of an optional predicate, its active filter count and its top priority.
 */
package com.talronor.clm.mobileapp.core.presentation

import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate

class PredicateData(
    var activeFilterCount: Int = 0,
    var topPriority: FilterPriority = FilterPriority(),
    var predicate: Predicate? = null
)
