package com.talronor.clm.mobileapp.core.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

/**
 * Measures to its full content height, so it can sit inside a scrolling parent.
 */
class CLMNonScrollExpandableListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExpandableListView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
        layoutParams.height = measuredHeight
    }
}
