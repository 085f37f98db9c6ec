/*
 * Immutable filter entry: the field it targets, its predicate and value, whether it is on, and its
 * priority.
 */
package com.talronor.clm.mobileapp.core.presentation

import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate

data class FilterItem(
    val field: String,
    val isActive: Boolean = false,
    val predicate: Predicate,
    val value: Any,
    val priority: FilterPriority = FilterPriority()
)
