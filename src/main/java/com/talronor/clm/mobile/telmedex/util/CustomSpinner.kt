/*
 * Spinner that passes every setSelection(Int) call on to the onItemClick callback.
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

class CustomSpinner(context: Context, attrs: AttributeSet) : AppCompatSpinner(context, attrs) {
        var onItemClick: ((Int) -> Unit)? = null
        override fun setSelection(position: Int) {
            // The selection is applied first, so the callback sees the new position already in
            // effect.
            super.setSelection(position)
            onItemClick?.invoke(position)
        }
}
