package com.talronor.clm.mobileapp.core.presentation

/**
 * The filter state of every list, shared by all view models.
 */
object FilterSingleton {
    val filters: MutableMap<FilterType, FilterData> = mutableMapOf()
}
