/*
 * Registers one range seekbar style, PRIMARY, with the same two colour keys, in the same order, as
 * the progress bar's PRIMARY style.
 */
package com.talronor.clm.mobileapp.core.util.components.styles

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMRangeSeekbar

open class CLMRangeSeekbarStyle : CLMStyleContainer<CLMRangeSeekbar.Style>() {

    companion object {
        val PRIMARY = R.string.styles_rangeSeekbar_primary
    }

    init {
        addStyle(CLMRangeSeekbar.Style(PRIMARY, R.string.styles_color_onSurface_variant, R.string.styles_color_secondary))
    }
}
