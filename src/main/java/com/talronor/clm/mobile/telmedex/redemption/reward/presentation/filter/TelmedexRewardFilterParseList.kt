/*
 * Turns filter options into nested ListItemData rows, and copies checked states from those rows
 * back onto the options. addedSubList builds the row tree by recursion and gives each level a
 * leading row for the parent itself. setOptionsCheckedInList and setChecked then walk the rows
 * alongside the option tree, matching an option's fieldValue to a row's code.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.filter

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobileapp.core.data.model.ListItemData

class TelmedexRewardFilterParseList {

    fun addedSubList(itemData: ListItemData, predicateList: List<TelmedexRewardContract.FilterDataExpandViewSingleItem>) : ListItemData {

        // The children are replaced rather than appended to, so a leaf item ends with an empty
        // list.
        itemData.subList = arrayListOf()
        if (!predicateList.isNullOrEmpty()) {
            // The leading row repeats the parent's code and checked state; only a non-empty code
            // gets the "ALL: " prefix.
            val subList = if (itemData.code == ""){
                ListItemData(itemData.code, itemData.name, isChecked = itemData.isChecked)
            } else {
                ListItemData(itemData.code, "ALL: " + itemData.name, isChecked = itemData.isChecked)
            }
            itemData.subList.add(subList)
            predicateList.forEach { subListItem ->
                val item = ListItemData(subListItem.fieldValue, subListItem.labelText + " (" + subListItem.size + ") ", isChecked = subListItem.isChecked)
                itemData.subList.add(item)
                addedSubList(item, subListItem.subList)
            }
        }
        return itemData
    }

    fun setOptionsCheckedInList(options: TelmedexRewardContract.FilterDataExpandViewSingleItem, itemData: List<ListItemData>) : Boolean{
        // Becomes true when any row at this level is checked and has a non-empty code, or when any
        // nested call returns true.
        var isChecked = false
        itemData.forEach { data ->
            if (data.isChecked && data.code != ""){
                isChecked = true
            }
            if (options.fieldValue == data.code){
                options.isChecked = data.isChecked
                if (options.subList.isNotEmpty() && data.subList.isNotEmpty()){
                    // every nested option is followed; the search goes on with the next row
                    options.subList.forEach { subOption ->
                        if (setOptionsCheckedInList(subOption, data.subList)) isChecked = true
                    }
                }
            }
        }
        return isChecked
    }

    fun setChecked(options: TelmedexRewardContract.FilterDataExpandViewSingleItem, itemData: List<ListItemData>){

        itemData.forEach { data ->
            if (options.fieldValue == data.code){
                options.isChecked = data.isChecked
            }
            // Nested options are matched against the children of every row that has children, not
            // only against the row whose code matched.
            if (data.subList.isNotEmpty()) {
                options.subList.forEach { subListItem ->
                    setChecked(subListItem, data.subList)
                }
            }
        }
    }
}
