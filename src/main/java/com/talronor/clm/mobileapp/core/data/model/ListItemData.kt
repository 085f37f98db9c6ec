/*
 * A checkable list entry with a code, a name and nested child entries.
 */
package com.talronor.clm.mobileapp.core.data.model

data class ListItemData(
    var code: String = "",
    var name: String = "",
    var isChecked: Boolean = false,
    var subList: ArrayList<ListItemData> = arrayListOf()
)
