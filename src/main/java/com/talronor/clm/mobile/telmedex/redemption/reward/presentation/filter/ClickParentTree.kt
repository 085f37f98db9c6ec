/*
 * Callbacks a nested filter list uses to report expand, collapse and selection changes to its
 * parent.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.filter

interface ClickParentTree {
    fun expandGroup(position: Int)

    fun collapseGroup(position: Int)
    fun selectedAllInChildren(code: String, isChecked: Boolean)

    fun selectedChildren()

    fun isInit(): Boolean
    fun setInit(isInit: Boolean)
}
