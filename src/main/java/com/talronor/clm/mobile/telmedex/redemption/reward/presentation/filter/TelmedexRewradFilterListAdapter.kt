/*
 * Renders one level of a multi-choice filter tree in an ExpandableListView: each group row is an
 * entry of itemData.subList. A leaf shows a checkbox; an entry with its own subList shows an arrow
 * and one child row that hosts a nested list view, driven by a new adapter of this class at
 * level+1 with this adapter as its onClickParentTree. Clicks flip isChecked on the shared
 * ListItemData objects, then selectedChildren on the parent runs mapToFilter, which copies the
 * whole tree under mainItemData into filter and sets filter.isActive. At level 0, row 0 acts as an
 * "all" entry that excludes every other row.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import androidx.core.content.ContextCompat

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.util.style.TelmedexLabelStyles
import com.talronor.clm.mobileapp.core.data.model.ListItemData
import com.talronor.clm.mobileapp.core.presentation.CLMNonScrollExpandableListView
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRelativeLayout
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView


/**
 * mainItemData defaults to itemData at the root and is passed unchanged to every nested adapter,
 * so mapToFilter always reads the full tree, not this level's slice.
 */
class TelmedexRewradFilterListAdapter(
    private val mContext: Context,
    val itemData: ListItemData,
    private val level: Int,
    var onClickParentTree: ClickParentTree? = null,
    val mainItemData: ListItemData = itemData,
    val filter: TelmedexRewardContract.MultiChoiceExpandFilterDataView? = null,
    val presenter: TelmedexRewardContract.TelmedexRewardFilterPresenter? = null,
    val expandableListView: CLMNonScrollExpandableListView,
    val positions: List<Int> = emptyList()
): BaseExpandableListAdapter(), ClickParentTree {
    var filterParseList = TelmedexRewardFilterParseList()
    private var isInit: Boolean = false
    /**
     * Holds the same list object as itemData.subList, so isChecked changes made here are seen by
     * the parent adapter and by mapToFilter.
     */
    private var itemDataList: ArrayList<ListItemData> = itemData.subList

    override fun isInit(): Boolean {
        return isInit
    }

    override fun setInit(isInit: Boolean) {
        this.isInit = isInit
    }

    /**
     * Forwards to the parent without collapsing anything in this list.
     */
    override fun collapseGroup(position: Int) {
        onClickParentTree?.collapseGroup(position)
    }

    override fun expandGroup(position: Int) {
        // Intentionally a no-op.
    }

    /**
     * Only direct entries whose code matches change; nested subLists keep their state.
     */
    override fun selectedAllInChildren(code: String, isChecked: Boolean) {
        itemDataList.forEach {
            if(it.code == code) {
                it.isChecked = isChecked
            }
        }
    }

    /**
     * Invoked by a child adapter after a leaf click; it re-syncs the filter and redraws this level
     * only, without calling further up the chain.
     */
    override fun selectedChildren() {
        mapToFilter()
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int {
        return itemDataList.size
    }

    /**
     * A group with entries gets exactly one child row, because that row holds a whole nested list
     * rather than one row per subitem.
     */
    override fun getChildrenCount(groupItemPos: Int): Int {
        return if(itemDataList[groupItemPos].subList == null || itemDataList[groupItemPos].subList.size == 0) {
            0
        } else {
            1
        }
    }

    override fun getGroup(groupItemPos: Int): ListItemData {
        return itemDataList[groupItemPos]
    }

    override fun getChild(groupItemPos: Int, childItemPos: Int): ListItemData {
        return itemDataList[groupItemPos].subList[childItemPos]
    }

    override fun getGroupId(groupItemPos: Int): Long {
        return groupItemPos.toLong()
    }

    /**
     * Sums the child counts of all earlier groups, then adds childItemPos; for groups with counts
     * 1, 0, 1, group 2 child 0 gets id 1.
     */
    override fun getChildId(groupItemPos: Int, childItemPos: Int): Long {
        var l = 0.toLong()
        (0 until groupItemPos).forEach { x ->
            l += getChildrenCount(x).toLong()
        }

        l += childItemPos

        return l
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(groupItemPos: Int, isExpanded: Boolean, convertView: View?, viewGroup: ViewGroup): View? {
        var convertView: View? = convertView
        val holder: GroupViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_group, null)
            holder = GroupViewHolder()
            holder.label = convertView.findViewById(R.id.title)
            holder.background = convertView.findViewById(R.id.background)
            holder.isCheckedImage = convertView.findViewById(R.id.checked)
            holder.arrow = convertView.findViewById(R.id.arrow)

            // Levels 1 to 3 double the label's left margin for indentation, for example 16 becomes
            // 32; this happens only at inflation, so a recycled view keeps the margin it was given
            // then.
            if(level <= 3 && level != 0) {
                val params = holder.label.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    params.leftMargin * 2,
                    params.topMargin,
                    0,
                    params.bottomMargin
                )
            }
            convertView.tag = holder
        } else {
            holder = convertView.tag as GroupViewHolder
        }
        val entry = getGroup(groupItemPos)
        holder.label.text = entry.name
        // Collects whether row 0 should show as checked; any other checked row makes it false.
        var z = true

        if(entry.subList.size == 0) {
            holder.arrow.visibility = View.GONE
            if(level == 0) {
                // Row 0 is checked only when no other row is checked and no other row's subtree
                // holds a checked leaf; a checked leaf in row 2's subtree leaves z false.
                if(groupItemPos == 0) {
                    itemDataList.forEachIndexed { index, listItemData ->
                        if(index > 0) {
                            if (listItemData.isChecked || (listItemData.subList.size > 0 && !isCheckedSubList(
                                    listItemData.subList
                                ))
                            ) {
                                z = false
                            }
                        }
                    }
                    entry.isChecked = z
                }
                // Runs on every level 0 leaf bind, so each redraw pushes the current tree into the
                // filter.
                mapToFilter()
            }
            if(entry.isChecked) {
                holder.isCheckedImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.checkbox_selected_primary))
                holder.label.setStyle(TelmedexLabelStyles.BODY_2_REGULAR_ON_SURFACE_BLACK)
            } else {
                holder.isCheckedImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.checkbox_omv_empty))
                holder.label.setStyle(TelmedexLabelStyles.BODY_2_REGULAR_ON_SURFACE_LIGHT)
            }
            // The listener is set again on every bind because rows are recycled; it captures this
            // bind's entry and position.
            holder.background.setOnClickListener {
                entry.isChecked = !entry.isChecked

                if(entry.isChecked) {
                    holder.isCheckedImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.checkbox_selected_primary))
                    holder.label.setStyle(TelmedexLabelStyles.BODY_2_REGULAR_ON_SURFACE_BLACK)
                    // Checking row 0 unchecks every other row and, recursively, the leaves below
                    // them, redrawing once per row.
                    if(groupItemPos == 0) {
                        itemDataList.forEachIndexed { index, listItemData ->
                            if(index != 0) {
                                if(listItemData.subList.size > 0)
                                    clearIsChecked(listItemData.subList)
                                listItemData.isChecked = false
                            }
                            notifyDataSetChanged()
                        }
                    } else {
                        // Checking any other row clears the "all" row.
                        if(itemDataList[0].isChecked) {
                            itemDataList[0].isChecked = false
                            notifyDataSetChanged()
                        }
                    }
                } else {
                    holder.isCheckedImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.checkbox_omv_empty))
                    holder.label.setStyle(TelmedexLabelStyles.BODY_2_REGULAR_ON_SURFACE_LIGHT)
                }

                // Mirrors row 0's state onto this level's own item, so the parent sees whether
                // "all" is selected here.
                itemData.isChecked = itemDataList[0].isChecked

                // Only the immediate parent is told, and it re-syncs the filter and redraws.
                onClickParentTree?.selectedChildren()
            }
        } else {
            holder.isCheckedImage.visibility = View.GONE
            holder.arrow.visibility = View.VISIBLE
            // Before the first full pass, a group whose subtree holds a checked leaf is reported
            // to the parent as one to expand.
            if(!isInit() && !isCheckedSubList(itemDataList[groupItemPos].subList)) {
                onClickParentTree?.expandGroup(groupItemPos)
            }
            holder.background.setOnClickListener {
                // Collapsing by click sets isInit, so later binds stop reporting groups to expand.
                if (isExpanded) {
                    isInit = true
                    expandableListView.collapseGroup(groupItemPos)
                } else {
                    expandableListView.expandGroup(groupItemPos)
                }
            }
        }

        // Binding the last group ends the first pass.
        if(groupItemPos == itemDataList.size-1) {
            isInit = true
        }

        return convertView
    }

    private inner class GroupViewHolder {
        lateinit var label: CLMLabel
        lateinit var background: CLMRelativeLayout
        lateinit var isCheckedImage: CLMTintableImageView
        lateinit var arrow: CLMTintableImageView
    }

    private inner class ChildViewHolder {
        lateinit var mExpandableListView: CLMNonScrollExpandableListView
    }

    override fun getChildView(groupPos: Int, childPos: Int, isExpanded: Boolean, convertView: View?, viewGroup: ViewGroup): View {
        val view: View
        val holder: ChildViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_child, viewGroup, false)
            holder = ChildViewHolder()
            holder.mExpandableListView = view.findViewById(R.id.row_group_list)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ChildViewHolder
        }
        // A recycled child row whose nested adapter already shows this group's code is reused
        // instead of getting a new adapter.
        if (holder.mExpandableListView.expandableListAdapter != null && (holder.mExpandableListView.expandableListAdapter as TelmedexRewradFilterListAdapter).itemData.code == getGroup(groupPos)?.code ?: "") {
            // When the "all" row is checked, the nested list is redrawn so its checkboxes show the
            // cleared leaves; both branches re-sync the filter.
            if(itemDataList[0].isChecked) {
                mapToFilter()
                (holder.mExpandableListView.expandableListAdapter as TelmedexRewradFilterListAdapter).notifyDataSetChanged()
            } else {
                if(!itemDataList[0].isChecked) {
                    mapToFilter()
                }
            }
        } else {

            val group = getGroup(groupPos)
            // The nested adapter receives this adapter as its parent callback and the same root,
            // filter and presenter, and positions keeps its empty default.
            holder.mExpandableListView.setAdapter(TelmedexRewradFilterListAdapter(mContext, group, level+1, this,
                mainItemData, filter, presenter, holder.mExpandableListView))
        }
        return view
    }

    override fun isChildSelectable(groupItemPos: Int, childItemPos: Int): Boolean {
        return true
    }

    /**
     * For each filter item, both parse calls read the root tree; included turns true if
     * setOptionsCheckedInList returns true or the item ends up checked. With no filter nothing
     * changes, and with an empty itemList isActive becomes false.
     */
    fun mapToFilter() {
        var included = false

        filter?.itemList?.forEach {
            included = included or filterParseList.setOptionsCheckedInList(it, mainItemData.subList.toList())
            filterParseList.setChecked(it, mainItemData.subList.toList())

            if(it.isChecked) {
                included = true
            }
        }

        filter?.isActive = included
    }

    /**
     * Only leaves are unchecked; entries that have a subList keep their own isChecked.
     */
    private fun clearIsChecked(itemDataList: ArrayList<ListItemData>) {
        itemDataList.forEach {
            if(it.subList.size > 0)
                clearIsChecked(it.subList)
            else
                it.isChecked = false
        }
    }

    /**
     * A checked leaf sets the result to false. A checked leaf in a nested subList also sets it
     * to false, and an empty list yields true.
     */
    private fun isCheckedSubList(itemDataList: ArrayList<ListItemData>): Boolean {
        var isChecked = true

        // The loop does not stop at the first checked leaf, so the whole subtree is always
        // visited.
        itemDataList.forEach {
            if(it.subList.size > 0) {
                if(!isCheckedSubList(it.subList))
                    isChecked = false
            } else {
                if(it.isChecked)
                    isChecked = false
            }
        }

        return isChecked
    }
}
