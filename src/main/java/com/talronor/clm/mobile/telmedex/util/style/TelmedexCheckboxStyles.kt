/*
 * Registers two checkbox looks keyed by string resources from the core module, because R is
 * imported from core rather than the app. PRIMARY and SECONDARY share font, text color and last
 * color, and differ only in the fourth argument, primary versus secondary color.
 */
package com.talronor.clm.mobile.telmedex.util.style

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMCheckBox
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer

open class TelmedexCheckboxStyles : CLMStyleContainer<CLMCheckBox.CheckBoxStyle>() {

    companion object {
        val PRIMARY = R.string.styles_checkBox_primary
        val SECONDARY = R.string.styles_checkBox_secondary
    }

    init {
        // Arguments run key, font, text color, then two color resources.
        addStyle(
            CLMCheckBox.CheckBoxStyle(
                PRIMARY,
                R.string.styles_font_header_2,
                R.string.styles_color_onSurface,
                R.string.styles_color_primary,
                R.string.styles_color_onSurface_variant
            )
        )

        addStyle(
            CLMCheckBox.CheckBoxStyle(
                SECONDARY,
                R.string.styles_font_header_2,
                R.string.styles_color_onSurface,
                R.string.styles_color_secondary,
                R.string.styles_color_onSurface_variant
            )
        )
    }
}
