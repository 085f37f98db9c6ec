/*
 * Declares the rendering contract for a view that shows a points value between a styled prefix and
 * suffix, addressed by style keys given as string resource ids.
 */
package com.talronor.clm.mobile.telmedex.util.views

import androidx.annotation.StringRes

interface TelmedexCustomView {
    interface TelmedexPointsView {
        fun setPrefixStyle(@StringRes styleKey: Int)
        fun setPriceStyle(@StringRes styleKey: Int)
        fun setSuffixStyle(@StringRes styleKey: Int)
        fun setStyles(@StringRes prefixAndSuffixStyleKey: Int, @StringRes priceStyleKey: Int)
        /**
         * Overriding functions inherit these defaults, so callers of any implementation get a
         * visible prefix unless they pass false.
         */
        fun renderPrice(value: Long, isPrefixEnabled: Boolean = true)
        fun renderPrice(value: String, isPrefixEnabled: Boolean = true)
    }
}
