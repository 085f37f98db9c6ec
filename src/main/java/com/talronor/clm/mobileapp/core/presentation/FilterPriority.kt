/*
 * Two-level priority, both levels zero by default, compared by value.
 */
package com.talronor.clm.mobileapp.core.presentation

data class FilterPriority(val priority: Int = 0, val subPriority: Int = 0)
