/*
 * Names five record kinds: one sort, three filters and EQUAL_LIST_VIEW.
 */
package com.talronor.clm.mobileapp.core.util.components

enum class FilterSortRecordType {
    SORT, FILTER_RANGE, FILTER_EQUAL, FILTER_IN, EQUAL_LIST_VIEW
}
