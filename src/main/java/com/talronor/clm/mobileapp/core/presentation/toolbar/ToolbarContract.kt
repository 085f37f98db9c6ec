/*
 * Defines the operations a toolbar view offers to its callers, together with the two back-button
 * states that setState switches between.
 */
package com.talronor.clm.mobileapp.core.presentation.toolbar

import android.graphics.drawable.Drawable
import android.widget.TextView

interface ToolbarContract {

    interface View {

        /**
         * When type is omitted it defaults to null, so the implementation receives a null buffer
         * type.
         */
        fun setTitle(title: String, type: TextView.BufferType? = null)
        fun setTitle(titleRes: Int)
        fun setState(state: State)
        fun hideBackButton()
        fun setLeftCustomAnimation(animationResId: Int)
        fun setLeftCustomIcon(drawable: Drawable? = null)
        fun setRightCustomTextView(stringRes: Int)
        fun setCustomButton(text : String)
        fun setRightCustomTextViewColor(color: Int)
        fun setFirstRightCustomIcon(drawable: Drawable?)
        fun setSecondRightCustomIcon(drawable: Drawable?)
        fun setBackgroundImage(drawable: Drawable?)
        fun setBackgroundColor(colorRes: Int)
        fun setBackgroundDrawable(drawable: Drawable?)
        fun setImageTitle(drawable: Drawable?)
        fun setMaxLinesTitle(amount : Int)
    }

    /**
     * DEFAULT hides the back button but keeps its space, and BACK shows it.
     */
    enum class State {
        DEFAULT, BACK
    }
}
