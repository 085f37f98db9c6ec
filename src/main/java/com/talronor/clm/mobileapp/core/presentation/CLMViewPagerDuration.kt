/*
 * Changes the speed of animated scrolls. A new factor affects only scrolls that start after it is
 * set.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * A Scroller whose scroll duration is multiplied by the scroll factor.
 */
class CLMViewPagerDuration(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    /**
     * 1.0 leaves durations unchanged.
     */
    private var scrollFactor = 1.0

    fun setScrollFactor(scrollFactor: Double) {
        this.scrollFactor = scrollFactor
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // The product is truncated: 250 ms with factor 2.5 gives 625, and with 0.1 gives 25.
        super.startScroll(startX, startY, dx, dy, (duration * scrollFactor).toInt())
    }
}
