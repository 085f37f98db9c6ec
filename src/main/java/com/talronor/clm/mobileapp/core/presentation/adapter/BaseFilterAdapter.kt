/*
 * Lays out a mixed list of sort and filter rows in a RecyclerView and leaves the concrete views
 * and binding to subclasses. getItemViewType maps each FilterSortType's recordType to a companion
 * constant, onCreateViewHolder turns that constant into a holder through the matching create hook,
 * and onBindViewHolder passes the holder to the matching logic hook. Filter hooks get a position
 * adjusted for a preceding sort row, so they can index a list that holds filters only. Subclasses
 * must also supply getItemCount, which this class leaves to RecyclerView.Adapter.
 */
package com.talronor.clm.mobileapp.core.presentation.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talronor.clm.mobileapp.core.util.components.FilterSortRecordType

abstract class BaseFilterAdapter(open var context: Context, private val listFilter: List<FilterSortType>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes start at 1; getItemViewType returns 0 for anything it cannot map, and no
     * constant uses 0.
     */
    companion object {
        val ITEM_TYPE_SORT = 1
        val ITEM_TYPE_FILTER_RANGE = 2
        val ITEM_TYPE_FILTER_EQUAL = 3
        val ITEM_TYPE_FILTER_IN = 4
        val ITEM_TYPE_LABEL_EQUAL_LIST_VIEW = 5
    }

    var isReset = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_SORT -> {
                createTypeSortHolder(parent)
            }
            ITEM_TYPE_FILTER_EQUAL -> {
                createTypeEqualFilter(parent)
            }
            ITEM_TYPE_FILTER_RANGE -> {
                createTypeRangeFilter(parent)
            }
            ITEM_TYPE_LABEL_EQUAL_LIST_VIEW -> {
                createTypeEqualListFilter(parent)
            }
            ITEM_TYPE_FILTER_IN -> {
                createTypeInFilter(parent)
            }
            else -> {
                // Type 0, from an empty list or a null or unmapped recordType, also gets an
                // equal-filter holder.
                createTypeEqualFilter(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, mainPosition: Int) {
        var position = mainPosition
        val viewType = getItemViewType(position)
        var tempValue = false

        // A sort record at or before this position shifts the filter index by one
        if (position >= 0) {
            // Only whether a sort record exists matters, not how many, so the shift is at most
            // one. Example: for [SORT, FILTER_EQUAL, FILTER_RANGE] at position 2, the range row is
            // bound with position 1.
            for (index in 0..mainPosition) {
                if (listFilter[index].recordType == FilterSortRecordType.SORT) {
                    tempValue = true
                }
            }
        }
        if (tempValue) {
            position--
        }

        // The sort row is bound without a position; a view type of 0 matches no branch, so its
        // holder is left unbound.
        if (viewType == ITEM_TYPE_SORT) {
            logicItemTypeSort(holder)
        } else if (viewType == ITEM_TYPE_FILTER_EQUAL) {
            logicItemTypeEqualFilter(holder, position)
        } else if (viewType == ITEM_TYPE_FILTER_IN) {
            logicItemTypeInFilter(holder, position)
        } else if (viewType == ITEM_TYPE_FILTER_RANGE) {
            logicItemTypeRangeFilter(holder, position)
        } else if (viewType == ITEM_TYPE_LABEL_EQUAL_LIST_VIEW) {
            logicItemTypeEqualListFilter(holder, position)
        }
    }

    /**
     * A null recordType, the default, makes getItemViewType return 0.
     */
    data class FilterSortType (
        val recordType: FilterSortRecordType? = null
    )

    /**
     * Indexes listFilter directly, so position must lie within it whenever the list is non-empty.
     */
    override fun getItemViewType(position: Int): Int {
        return if (listFilter.isNotEmpty()) {
            when (listFilter[position].recordType) {
                FilterSortRecordType.SORT -> {
                    ITEM_TYPE_SORT
                }
                FilterSortRecordType.FILTER_RANGE -> {
                    ITEM_TYPE_FILTER_RANGE
                }
                FilterSortRecordType.FILTER_EQUAL -> {
                    ITEM_TYPE_FILTER_EQUAL
                }
                FilterSortRecordType.FILTER_IN -> {
                    ITEM_TYPE_FILTER_IN
                }
                FilterSortRecordType.EQUAL_LIST_VIEW -> {
                    ITEM_TYPE_LABEL_EQUAL_LIST_VIEW
                }
                else -> {
                    0
                }
            }
        } else {
            0
        }
    }

    abstract fun createTypeSortHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun createTypeEqualFilter(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun createTypeRangeFilter(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun createTypeEqualListFilter(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun createTypeInFilter(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun logicItemTypeSort(holder: RecyclerView.ViewHolder)
    abstract fun logicItemTypeEqualFilter(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun logicItemTypeInFilter(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun logicItemTypeRangeFilter(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun logicItemTypeEqualListFilter(holder: RecyclerView.ViewHolder, filterPosition: Int)
}
