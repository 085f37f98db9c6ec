/*
 * Registers one progress bar style, PRIMARY, from the onSurface_variant and secondary colour keys.
 * Calling fromKey with any other key throws unless a subclass adds it.
 */
package com.talronor.clm.mobileapp.core.util.components.styles

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMProgressBar

open class CLMProgressBarStyles : CLMStyleContainer<CLMProgressBar.Style>() {

    companion object {
        val PRIMARY = R.string.styles_progressbar_primary
    }

    init {
        addStyle(CLMProgressBar.Style(PRIMARY, R.string.styles_color_onSurface_variant, R.string.styles_color_secondary))
    }
}
