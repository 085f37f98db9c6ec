/*
 * Turns filter entries into a nested ListItemData tree by recursing into each entry's own subList.
 */
@file:JvmName("CLMFilterSortDialogKt")

package com.talronor.clm.mobileapp.core.util.components

import com.talronor.clm.mobileapp.core.data.model.ListItemData
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate

fun addedSubList(itemData: ListItemData, a:ArrayList<CLMFilterPredicate.PredicateFilterDataSingle>):ListItemData{
    // The subList is always replaced, so existing children are discarded, and with no entries the
    // node is left with an empty subList.
    itemData.subList = arrayListOf()
    if (a.size > 0) {
        // The first child repeats the node itself, and a node with a non-empty code gets the "ALL:
        // " name prefix.
        itemData.subList!!.add(
            if(itemData.code=="")
            ListItemData(
                code = itemData.code,
                name = itemData.name,
                isChecked = itemData.isChecked
            )else ListItemData(
                code = itemData.code,
                name = "ALL: "+itemData.name,
                isChecked = itemData.isChecked
        ))

        a.forEach {
            // The label takes the form "label (size) ", with the trailing space kept.
            val l =ListItemData(
                    code = it.fieldValue,
                    name = "" + it.labelText.toString() + " (" + it.size + ") ",
                    isChecked = it.isChecked

            )


            itemData.subList!!.add(l)
            // Recursion goes as deep as the entries nest, and each child gets its own leading copy
            // of itself.
            addedSubList(l, it.subList)
        }
    }
    return itemData
}
