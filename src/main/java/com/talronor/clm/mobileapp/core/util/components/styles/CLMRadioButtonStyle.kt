/*
 * Registers two radio button styles that share the header 2 font key and the onSurface and
 * onSurface_variant colour keys.
 */
package com.talronor.clm.mobileapp.core.util.components.styles

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMRadioButton

open class CLMRadioButtonStyle : CLMStyleContainer<CLMRadioButton.Style>() {

    companion object {
        val PRIMARY = R.string.styles_radioButton_primary
        val SECONDARY = R.string.styles_radioButton_secondary
    }

    init {
        addStyle(CLMRadioButton.Style(PRIMARY, R.string.styles_font_header_2, R.string.styles_color_onSurface,
            R.string.styles_color_onSurface_variant, R.string.styles_color_primary))
        // SECONDARY differs from PRIMARY only in its last colour key, which is secondary instead
        // of primary.
        addStyle(CLMRadioButton.Style(SECONDARY, R.string.styles_font_header_2, R.string.styles_color_onSurface,
            R.string.styles_color_onSurface_variant, R.string.styles_color_secondary))
    }
}
