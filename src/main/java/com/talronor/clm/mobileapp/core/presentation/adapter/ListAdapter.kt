/*
 * Shows a tree of ListItemData as nested expandable lists in which leaf items can be checked. Each
 * adapter lists the subList of its itemData as groups. A group with children gets one child row
 * that holds another ListAdapter one level deeper, with this adapter as its onClickParentTree. A
 * leaf click changes isChecked in the shared model, copies the state of the first item up into
 * itemData, and asks the parent adapter to redraw through selectedChildren.
 */
package com.talronor.clm.mobileapp.core.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.ListItemData
import com.talronor.clm.mobileapp.core.presentation.CLMNonScrollExpandableListView
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMRelativeLayout
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles

/**
 * level is 0 for the top adapter and grows by one for each nested adapter built in getChildView;
 * onClickParentTree is null at the top.
 */
class ListAdapter(private val mContext: Context, var itemData: ListItemData, private val level:Int, var onClickParentTree: ClickParentTree? = null): BaseExpandableListAdapter(),
    ClickParentTree {

    /**
     * Holds the same list object as itemData.subList, so check changes made here show up in the
     * model that the parent adapter reads.
     */
    private var itemDataList: ArrayList<ListItemData> = itemData.subList

    /**
     * Only updates the model for items whose code matches; no redraw happens until
     * selectedChildren or another notify call.
     */
    override fun selectedAllInChildren(code: String, isChecked: Boolean) {
        itemDataList.forEach {
            if(it.code == code) {
                it.isChecked = isChecked
            }
        }
    }

    /**
     * Called by a nested adapter after one of its leaves is toggled, so this level redraws its
     * rows from the changed model.
     */
    override fun selectedChildren() {
        notifyDataSetChanged()
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ListItemData {
        return itemDataList[groupPosition].subList[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A branch has exactly one child, the row holding the nested list, and a leaf has none;
        // this is why getChild is not used for child rows.
        return if(itemDataList[groupPosition].subList != null && itemDataList[groupPosition].subList.size != 0) 1 else 0
    }
    override fun getGroup(groupPosition: Int): ListItemData {
        return itemDataList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return itemDataList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Ids are positions, so they stay stable only while itemDataList is not reordered.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupItemPos: Int,
        isExpanded: Boolean,
        convertView: View?,
        viewGroup: ViewGroup
    ): View {
        val holder: GroupViewHolder
        var convertView = convertView
        if (convertView == null) {
            val levelItemAll = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_group, null)
            holder = GroupViewHolder()
            holder.label = levelItemAll.findViewById<CLMLabel>(R.id.title)
            holder.background = levelItemAll.findViewById<CLMRelativeLayout>(R.id.background)
            holder.isCheckedImage = levelItemAll.findViewById<CLMTintableImageView>(R.id.checked)
            holder.arrow= levelItemAll.findViewById<CLMTintableImageView>(R.id.arrow)
            // For levels 1 to 3 the left margin is doubled and the right margin cleared, so a left
            // margin of 16 becomes 32. This is done only at inflate time, so a recycled view keeps
            // its margins.
            if(level <= 3 && level != 0) {
                val labelParams = holder.label.layoutParams as ViewGroup.MarginLayoutParams
                labelParams.setMargins(labelParams.leftMargin * 2, labelParams.topMargin, 0, labelParams.bottomMargin)
            }
            levelItemAll.tag = holder
            convertView = levelItemAll
        } else {
            holder = convertView.tag as GroupViewHolder
        }

        val item = getGroup(groupItemPos)
        holder.label?.text = item.name
        if(item.subList.size == 0){
            holder.arrow .visibility = View.GONE
            // The first top-level item is checked only when no other item is selected
            if(level == 0 && groupItemPos == 0) {
                var isChecked: Boolean = true
                itemDataList.forEachIndexed { index, listItemData ->
                    if (index > 0) {
                        // For example, with [All, A unchecked, B holding a checked leaf X],
                        // isCheckedSubList(B.subList) gives false, so All is shown unchecked.
                        if(listItemData.isChecked || (listItemData.subList.size > 0 && !isCheckedSubList(listItemData.subList))) isChecked = false
                    }
                }
                item.isChecked = isChecked

            }

            if (item.isChecked) {
                holder.isCheckedImage.visibility = View.VISIBLE
                holder.label.setStyle(CLMLabelStyles.BODY_2_ON_SURFACE)
            } else {
                holder.isCheckedImage.visibility = View.GONE
                holder.label.setStyle(CLMLabelStyles.BODY_2_ON_SURFACE_VARIANT)
            }
            // The listener is set again on every bind, so it always uses the item and position of
            // the current binding.
            holder.background.setOnClickListener {
                item.isChecked = !item.isChecked
                if (item.isChecked) {
                    holder.isCheckedImage.visibility = View.VISIBLE
                    holder.label.setStyle(CLMLabelStyles.BODY_2_ON_SURFACE)
                    // Checking the first item at any level clears every other item there, and for
                    // branches clears their leaves recursively.
                    if (groupItemPos == 0) {
                        itemDataList.forEachIndexed { index, listItemData ->
                            if (index != 0) {
                                if(listItemData.subList.size > 0) {
                                    clearIsChecked(listItemData.subList)
                                }
                                listItemData.isChecked = false
                            }
                            notifyDataSetChanged()
                        }
                    } else {
                        // Checking any other item unchecks the first item, so the two choices
                        // exclude each other.
                        if (itemDataList[0].isChecked) {
                            itemDataList[0].isChecked = false
                            notifyDataSetChanged()
                        }
                    }
                } else {
                    holder.isCheckedImage.visibility = View.GONE
                    holder.label.setStyle(CLMLabelStyles.BODY_2_ON_SURFACE_VARIANT)
                }
                // The parent's own item follows the state of this level's first item, so the
                // parent can see whether this sublist counts as all selected.
                itemData.isChecked = itemDataList[0].isChecked
                onClickParentTree?.selectedChildren()
            }
        } else {
            holder.isCheckedImage.visibility = View.GONE
            holder.arrow.visibility = View.VISIBLE
            holder.label.setStyle(CLMLabelStyles.BODY_2_ON_SURFACE_VARIANT)
            // Branch rows drop the listener and clickability, so the background does not take the
            // tap that would otherwise expand the group.
            holder.background.setOnClickListener(null)
            holder.background.isClickable = false
        }
        // convertView is non-null here because both branches above set it.
        return convertView!!
    }

    override fun getChildView(groupPos: Int, childPos: Int, isExpanded: Boolean, convertView: View?, viewGroup: ViewGroup): View? {
        var holder: ChildViewHolder
        var itemView = convertView
        if(itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_child, viewGroup, false)
            holder = ChildViewHolder()
            holder.mExpandableListView = itemView.findViewById(R.id.row_group_list)
            itemView.tag = holder
        } else {
            holder = itemView.tag as ChildViewHolder
        }
        // The nested adapter is built when the child view is first inflated or is bound to another group.
        if(holder.mExpandableListView.expandableListAdapter == null || (holder.mExpandableListView.expandableListAdapter as ListAdapter).itemData !== getGroup(groupPos)) {
            // Passing this as the parent lets the nested adapter call selectedChildren when one of
            // its leaves changes.
            holder.mExpandableListView.setAdapter(ListAdapter(mContext, getGroup(groupPos),level + 1, this))
        } else {
            // When the first item is checked, the nested rows may have been cleared by
            // clearIsChecked, so the nested list is redrawn.
            if(itemDataList[0].isChecked)
                (holder.mExpandableListView.expandableListAdapter as ListAdapter).notifyDataSetChanged()
        }
        return itemView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }


    /**
     * Only leaves are reset; the isChecked flag on a branch item itself is left as it is.
     */
    fun clearIsChecked(itemDataList: ArrayList<ListItemData>) {
        itemDataList.forEach {
            if(it.subList.size > 0){
                clearIsChecked(it.subList)
            }
            else {
                it.isChecked = false
            }
        }
    }

    fun isCheckedSubList(itemDataList: ArrayList<ListItemData>) : Boolean{
        // An empty list gives true. A checked leaf sets the result to false, and so does a branch
        // holding a checked leaf.
        var isChecked = true
        itemDataList.forEach {
            if(it.subList.size > 0){
               if (!isCheckedSubList(it.subList)) isChecked = false
            }
            else {
                if (it.isChecked) isChecked = false
            }
        }
        return isChecked
    }

    private inner class ChildViewHolder {
        lateinit var mExpandableListView: CLMNonScrollExpandableListView
    }

    private inner class ChildViewLastHolder {
        lateinit var itemView: View
        lateinit var label: CLMLabel
        lateinit var isCheckedImage: CLMTintableImageView
    }

    /**
     * Caches the row's views in the row tag, so findViewById runs only when a row is inflated.
     */
    private inner class GroupViewHolder {
        lateinit var label: CLMLabel
        lateinit var background: CLMRelativeLayout
        lateinit var arrow: CLMTintableImageView
        lateinit var isCheckedImage: CLMTintableImageView
    }

}
