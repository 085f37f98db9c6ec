/*
 * Registers the two checkbox looks through the addStyle inherited from CLMStyleContainer, keyed by
 * the R.string ids in the companion.
 */
package com.talronor.clm.mobileapp.core.util.components.styles

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMCheckBox

open class CLMCheckBoxStyle : CLMStyleContainer<CLMCheckBox.CheckBoxStyle>() {

    companion object{
        val PRIMARY = R.string.styles_checkBox_primary
        val SECONDARY = R.string.styles_checkBox_secondary
    }

    init {
        // Both styles share the font, the onSurface text colour and the onSurface_variant colour.
        // They differ only in the fourth argument, primary versus secondary.
        addStyle(CLMCheckBox.CheckBoxStyle(PRIMARY,
            R.string.styles_font_header_2,
            R.string.styles_color_onSurface,
            R.string.styles_color_primary,
            R.string.styles_color_onSurface_variant))
        addStyle(CLMCheckBox.CheckBoxStyle(SECONDARY,
            R.string.styles_font_header_2,
            R.string.styles_color_onSurface,
            R.string.styles_color_secondary,
            R.string.styles_color_onSurface_variant))
    }
}
