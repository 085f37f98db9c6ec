package com.talronor.clm.mobileapp.core.presentation.adapter

/**
 * Lets a nested list level tell its parent level that its children's selection changed.
 */
interface ClickParentTree {
    fun selectedAllInChildren(code: String, isChecked: Boolean)
    fun selectedChildren()
}
