/*
 * A radio group that accepts CLMRadioButton wrappers by adding their inner AppCompatRadioButton
 * instead of the wrapper, so RadioGroup's single-selection handling sees a real RadioButton child.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

class CLMRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {


    /**
     * The inner button is detached from its wrapper first, since a view that already has a parent
     * cannot be added to another.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is CLMRadioButton) {
            (child.radioButton.parent as? ViewGroup)?.removeView(child.radioButton)
            super.addView(child.radioButton, index, params)
        } else {
            super.addView(child, index, params)
        }
    }

    override fun addView(child: View) {
        if (child is CLMRadioButton) {
            (child.radioButton.parent as? ViewGroup)?.removeView(child.radioButton)
            super.addView(child.radioButton)
        } else {
            super.addView(child)
        }
    }
}
