/*
 * Watches every global layout pass and compares the parent's layout direction with the pager's
 * current Y rotation. For right-to-left it turns the pager and its pages to 180 degrees, and for
 * left-to-right it turns them back to 0. Nothing happens while the parent is not a View.
 */
package com.talronor.clm.mobile.telmedex.util.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that mirrors itself and its pages on layout when its parent has right-to-left layout direction.
 */
class FlippableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): ViewPager(context, attrs) {

    init {
        // Each page is turned as well as the pager, which cancels the mirroring inside each page,
        // so page content reads normally while the paging order is reversed.
        viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            if (parent !is View) return@OnGlobalLayoutListener
            // The rotationY checks make the listener do nothing once the flip matches the
            // direction, and pages are only touched when the pager's own rotation changes.
            if (ViewCompat.getLayoutDirection(parent as View) == ViewCompat.LAYOUT_DIRECTION_LTR && rotationY != 0f) {
                rotationY = 0f
                for (i in 0 until childCount) {
                    getChildAt(i).rotationY = 0f
                }
            } else if (ViewCompat.getLayoutDirection(parent as View) == ViewCompat.LAYOUT_DIRECTION_RTL && rotationY != 180f) {
                rotationY = 180f
                for (i in 0 until childCount) {
                    getChildAt(i).rotationY = 180f
                }
            }
        })
    }
}
