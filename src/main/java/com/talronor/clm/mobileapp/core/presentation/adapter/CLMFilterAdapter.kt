/*
 * Binds the rows of a filter-and-sort dialog list, where the base class picks each row's kind,
 * calls a create method to inflate its holder and a logic method to fill it. Selections are not
 * kept in the views but written straight into the shared companion lists of CLMFilterSortDialog
 * and into CLMDialogViewModel.sortPredicate, indexed by filterPosition. Every button click edits
 * that shared state and then calls notifyDataSetChanged, so all rows rebind and restyle themselves
 * from it. In the button rows, position 0 is an "all" button and position n shows option n-1.
 */
package com.talronor.clm.mobileapp.core.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.recyclerview.widget.RecyclerView

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.ListItemData
import com.talronor.clm.mobileapp.core.presentation.CLMDialogViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate.PredicateFilterDataAll
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSortDialog.Companion.filterArguments
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSortDialog.Companion.filterArgumentsForEqualList
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSortDialog.Companion.filterArgumentsForEquals
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSortDialog.Companion.filterArgumentsForRange
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRangeSeekbar
import com.talronor.clm.mobileapp.core.util.components.OnRangeSeekbarChangeListener
import com.talronor.clm.mobileapp.core.util.components.styles.CLMButtonStyles.Companion.BUTTON_VARIANT_OUTLINED_SECONDARY
import com.talronor.clm.mobileapp.core.util.components.styles.CLMButtonStyles.Companion.BUTTON_VARIANT_OUTLINED_SECONDARY_DISABLED

import java.util.Locale

/**
 * Each filterPosition must refer to the same filter in filterArguments, filterArgumentsForEquals,
 * filterArgumentsForRange, filterArgumentsForEqualList and filterPredicate.typesFilter, since all
 * of them are indexed by it directly.
 */
class CLMFilterAdapter(context: Context, listFilter: MutableList<BaseFilterAdapter.FilterSortType>) :
    BaseFilterAdapter(context, listFilter) {

    /**
     * Used for the "all" label string and as the context handed to ListAdapter.
     */
    override var context: Context = context

    override fun logicItemTypeEqualListFilter(holder: RecyclerView.ViewHolder, filterPosition: Int) {
        val viewHolder = holder as ViewHolderInfinityList
        viewHolder.header.text =
            filterArguments[filterPosition].labelText
        // The expandable list gets an adapter only on its first bind, or when the base flag
        // isReset is set; later binds keep the adapter it already has.
        if (viewHolder.expandList.expandableListAdapter == null || isReset) {
            // When the stored entry is null no adapter is set, yet isReset is still cleared below,
            // so a reset is used up by the first list row bound after it.
            if (filterArgumentsForEqualList[filterPosition] != null)
                viewHolder.expandList.setAdapter(
                    ListAdapter(
                        context,
                        filterArgumentsForEqualList[filterPosition] as ListItemData,
                        0
                    )
                )
            isReset = false
        }
    }

    override fun logicItemTypeRangeFilter(holder: RecyclerView.ViewHolder, filterPosition: Int) {
        // A stored range entry holds [min, max, third]; a null entry makes all three values null,
        // and the seekbar and labels are then left as they were.
        val minValue = (filterArgumentsForRange[filterPosition] as ArrayList<Double>?)?.get(0)
        val maxValue = (filterArgumentsForRange[filterPosition] as ArrayList<Double>?)?.get(1)
        val realMaxValue = (filterArgumentsForRange[filterPosition] as ArrayList<Double>?)?.get(2)

        val viewHolder = holder as ViewHolderRange
        if (maxValue != null && minValue != null) {
            // The seekbar's upper bound comes from the first option of the filter's typesFilter
            // (its defaultNumberValue), not from the stored entry.
            viewHolder.rangeSeekbar
                .setMinStartValue(minValue.toFloat())
                .setMaxStartValue(maxValue.toFloat())
                .setMaxValue_2(CLMDialogViewModel.filterPredicate.typesFilter[filterPosition].typesFilter.run { this[0] }.defaultNumberValue.toFloat())
                .apply()

            viewHolder.startPoint.text = minValue.toString()
            viewHolder.endPoint.text = maxValue.toString()
        }

        // This listener needs a stored entry with a third element. It does nothing when the
        // range entry is absent.
        viewHolder.myBalance.setOnClickListener {
            if (realMaxValue == null) return@setOnClickListener
            // Moves the upper thumb to the third value but no higher than the seekbar's max; with
            // max 1000, a third value of 1500 gives 1000 and one of 700 gives 700.
            if (realMaxValue.toFloat() > viewHolder.rangeSeekbar.maxValue) {
                viewHolder.rangeSeekbar
                    .setMaxStartValue(viewHolder.rangeSeekbar.maxValue)
                    .apply()
            } else {
                viewHolder.rangeSeekbar
                    .setMaxStartValue(realMaxValue.toFloat())
                    .apply()
            }
        }

        viewHolder.rangeSeekbar.setOnRangeSeekbarChangeListener(object :
            OnRangeSeekbarChangeListener {
            override fun valueChanged(minValue: Number, maxValue: Number) {
                viewHolder.endPoint.text = maxValue.toString()
                viewHolder.startPoint.text = minValue.toString()
                // Every seekbar move replaces the whole entry and carries its current third
                // element over, so a null third element stays null.
                filterArgumentsForRange[filterPosition] =
                    arrayListOf(
                        minValue.toDouble(),
                        maxValue.toDouble(),
                        (filterArgumentsForRange[filterPosition] as ArrayList<Double>?)?.get(2)
                    )
            }
        })
    }

    /**
     * Multi-select row: several options can be on together, and the "all" button clears them.
     */
    override fun logicItemTypeInFilter(holder: RecyclerView.ViewHolder, filterPosition: Int) {
        val viewHolder = holder as ViewHolderFilterIn
        val options: PredicateFilterDataAll =
            filterArguments[filterPosition]
        viewHolder.header.text = options.labelText

        viewHolder.list.render(object : Architecture.CLMListView.Renderable {
            // One button per option plus the leading "all" button; with 3 options the list renders
            // 4.
            override val size = filterArguments[filterPosition].typesFilter.size + 1

            override fun bindView(view: View, position: Int) {
                val options: PredicateFilterDataAll =
                    filterArguments[filterPosition]
                // One flag per option, read at index position-1; the option buttons assume this
                // list is not null.
                val tempFilterForEqual = filterArgumentsForEquals[filterPosition]

                val btn = view.findViewById<CLMButton>(R.id.btn)
                if (position == 0) {
                    firstItemInListHorizontalFilter(btn, tempFilterForEqual)
                } else {
                    allItemsInListHorizontalFilterWithoutFirstItem(
                        btn,
                        options,
                        position,
                        tempFilterForEqual
                    )
                }
            }

        })
    }

    override fun logicItemTypeEqualFilter(holder: RecyclerView.ViewHolder, filterPosition: Int) {
        val viewHolder = holder as ViewHolderFilterEqual

        val options: PredicateFilterDataAll =
            filterArguments[filterPosition]
        viewHolder.header.text = options.labelText

        // Same layout as the multi-select row, but a click here leaves at most one option
        // selected.
        viewHolder.list.render(object : Architecture.CLMListView.Renderable {
            override val size = filterArguments[filterPosition].typesFilter.size + 1

            override fun bindView(view: View, position: Int) {
                val options: PredicateFilterDataAll =
                    filterArguments[filterPosition]
                val tempFilterForEqual = filterArgumentsForEquals[filterPosition]

                val btn = view.findViewById<CLMButton>(R.id.btn)
                if (position == 0) {
                    firstItemInListHorizontalFilter(btn, tempFilterForEqual)
                } else {
                    btn.text = options.typesFilter[position-1].run {
                        this.labelText
                    }
                    // A true flag gives the outlined style, a false flag the disabled-looking one.
                    if (tempFilterForEqual!![position - 1]) {
                        btn.setStyle(BUTTON_VARIANT_OUTLINED_SECONDARY)
                    } else {
                        btn.setStyle(BUTTON_VARIANT_OUTLINED_SECONDARY_DISABLED)
                    }
                    // Single choice: only the clicked option may stay selected
                    btn.setOnClickListener {
                        // With flags [true,false,false], clicking position 3 gives
                        // [false,false,true]; clicking position 1 instead gives
                        // [false,false,false], which lights the "all" button.
                        tempFilterForEqual!!.forEachIndexed { index, boolean ->
                            if (index == position - 1) {
                                tempFilterForEqual[index] = !tempFilterForEqual[index]
                            } else {
                                tempFilterForEqual[index] = false
                            }
                        }
                        notifyDataSetChanged()
                    }
                }
            }

        })
    }

    /**
     * Sort row: one button per sort type and no "all" button.
     */
    override fun logicItemTypeSort(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewHolderSort

        // sort is the same shared predicate object that bindView reads through CLMDialogViewModel,
        // so changes made by a click show on the next rebind.
        val sort = CLMDialogViewModel.sortPredicate
        viewHolder.list.render(object : Architecture.CLMListView.Renderable {
            override val size = CLMDialogViewModel.sortPredicate.typesSort.size

            override fun bindView(view: View, position: Int) {
                val btn = view.findViewById<CLMButton>(R.id.btn)
                btn.text = CLMDialogViewModel.sortPredicate.typesSort[position].labelText
                if (CLMDialogViewModel.sortPredicate.typesSort[position].isChecked) {
                    btn.setStyle(BUTTON_VARIANT_OUTLINED_SECONDARY)
                } else {
                    btn.setStyle(BUTTON_VARIANT_OUTLINED_SECONDARY_DISABLED)
                }
                btn.setOnClickListener {
                    // Exactly the clicked sort type ends up checked, and its order and nameField
                    // are copied into the predicate; clicking the checked type again keeps it
                    // checked.
                    sort.typesSort.forEachIndexed { index, typeSort ->
                        typeSort.isChecked = index == position
                        if (sort.typesSort[index].isChecked) {
                            sort.order = CLMDialogViewModel.sortPredicate.typesSort[index].order
                            sort.sortFieldName = sort.typesSort[index].nameField
                        }
                    }
                    notifyDataSetChanged()
                }
            }

        })
    }

    /**
     * Toggles only the clicked option and leaves the others as they are; with [false,true],
     * clicking position 1 gives [true,true].
     */
    private fun allItemsInListHorizontalFilterWithoutFirstItem(
        btn: CLMButton,
        options: PredicateFilterDataAll,
        position: Int,
        tempFilterForEqual: ArrayList<Boolean>?
    ) {
        btn.text = options.typesFilter[position - 1].labelText


        if (tempFilterForEqual!![position - 1]) {
            btn.setStyle(BUTTON_VARIANT_OUTLINED_SECONDARY)
        } else {
            btn.setStyle(BUTTON_VARIANT_OUTLINED_SECONDARY_DISABLED)
        }
        btn.setOnClickListener {
            tempFilterForEqual!!.forEachIndexed { index, _ ->
                if (index == position - 1) {
                    tempFilterForEqual[index] = !tempFilterForEqual[index]
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * The "all" button is lit when no flag is true, and also when the flag list is null.
     */
    private fun firstItemInListHorizontalFilter(
        btn: CLMButton,
        tempFilterForEqual: ArrayList<Boolean>?
    ) {
        btn.text =
            context.resources.getString(R.string.labels_core_common_all)
                .uppercase(Locale.getDefault())

        var isActive = true;

        // Any single true flag turns the "all" button off; [false,true,false] gives isActive
        // false.
        if (tempFilterForEqual != null) {
            for (filter in tempFilterForEqual) {
                if (filter) {
                    isActive = false
                }
            }
        }
        if (isActive) {
            btn.setStyle(BUTTON_VARIANT_OUTLINED_SECONDARY)
        } else {
            btn.setStyle(BUTTON_VARIANT_OUTLINED_SECONDARY_DISABLED)
        }
        btn.setOnClickListener {
            // isActive was worked out at bind time; a click on an already lit "all" button does
            // nothing, otherwise every flag is cleared and the rows rebind with "all" lit.
            if (!isActive) {
                tempFilterForEqual?.forEachIndexed { index, _ ->
                    tempFilterForEqual[index] = false
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The sort, equal and in holders all show their buttons in a CLMListView laid out with
     * item_sort_list; the setup runs once per holder in init.
     */
    inner class ViewHolderSort(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header = itemView.findViewById<CLMLabel>(R.id.titleLabel)
        val list: CLMListView = itemView.findViewById(R.id.list)

        init {
            list.setLayout(R.layout.item_sort_list)
            list.toggleOrientantionMode()
        }
    }

    inner class ViewHolderRange(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val endPoint = itemView.findViewById<CLMLabel>(R.id.endPoint)
        val startPoint = itemView.findViewById<CLMLabel>(R.id.startPoint)
        val rangeSeekbar: CLMRangeSeekbar = itemView.findViewById(R.id.rangeSeekbar)
        /**
         * Button whose click moves the upper thumb to the stored third value, as set up in
         * logicItemTypeRangeFilter.
         */
        val myBalance: CLMButton = itemView.findViewById(R.id.myBalance)
    }

    /**
     * Holds an expandable list whose adapter lives on across rebinds until a reset.
     */
    inner class ViewHolderInfinityList(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val expandList: ExpandableListView = itemView.findViewById(R.id.expandList)
        val header: CLMLabel = itemView.findViewById(R.id.header)
    }

    inner class ViewHolderFilterEqual(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header: CLMLabel = itemView.findViewById(R.id.titleLabel)
        val list: CLMListView = itemView.findViewById(R.id.list)

        init {
            list.setLayout(R.layout.item_sort_list)
            list.toggleOrientantionMode()
        }
    }

    inner class ViewHolderFilterIn(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header: CLMLabel = itemView.findViewById(R.id.titleLabel)
        val list: CLMListView = itemView.findViewById(R.id.list)

        init {
            list.setLayout(R.layout.item_sort_list)
            list.toggleOrientantionMode()
        }
    }

    override fun createTypeSortHolder(parent: ViewGroup): ViewHolderSort {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.sort_item, parent, false)
        return ViewHolderSort(view)
    }

    /**
     * The in and equal rows inflate the same layout; they differ only in how a click changes the
     * flags.
     */
    override fun createTypeInFilter(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.filter_equal_item, parent, false)
        return ViewHolderFilterIn(view)
    }

    override fun createTypeEqualListFilter(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.filter_expand_list_item, parent, false)
        return ViewHolderInfinityList(view)
    }

    /**
     * Inflates the range row; its seekbar, labels and button are filled in by
     * logicItemTypeRangeFilter.
     */
    override fun createTypeRangeFilter(parent: ViewGroup): ViewHolderRange {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.filter_range_item, parent, false)
        return ViewHolderRange(view)
    }

    override fun createTypeEqualFilter(parent: ViewGroup): ViewHolderFilterEqual {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.filter_equal_item, parent, false)
        return ViewHolderFilterEqual(view)
    }

    /**
     * With 2 sort types and 3 filters this gives 4 rows; with no sort types and 3 filters it gives
     * 3.
     */
    override fun getItemCount(): Int {
        // One row for the sort section when sort types exist, plus one row per filter
        return (if (CLMDialogViewModel.sortPredicate.typesSort.isNotEmpty()) 1 else 0) + CLMDialogViewModel.filterPredicate.typesFilter.size
    }
}
