/*
 * Base page change listener that subclasses override selectively. It stores only the scroll state.
 */
package com.talronor.clm.mobileapp.walkthrough.util

import androidx.viewpager.widget.ViewPager

/**
 * Empty page-change callbacks that remember the last scroll state.
 */
open class PageChangeAdapter : ViewPager.OnPageChangeListener {

    var scrollState = ViewPager.SCROLL_STATE_IDLE
        private set

    /**
     * Subclasses that override this must call super, or scrollState stops updating.
     */
    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}
}
