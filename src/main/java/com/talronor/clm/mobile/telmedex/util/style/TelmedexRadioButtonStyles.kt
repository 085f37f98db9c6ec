/*
 * Registers two radio button looks keyed by the companion's app string resources. PRIMARY uses the
 * regular body font with primary and light body colors. SECONDARY uses the header font with
 * secondary and onSurface variant colors. Both keep onSurface as the text color.
 */
package com.talronor.clm.mobile.telmedex.util.style

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMRadioButton
import com.talronor.clm.mobileapp.core.util.components.styles.CLMRadioButtonStyle

class TelmedexRadioButtonStyles : CLMRadioButtonStyle() {

    companion object {
        val PRIMARY = R.string.styles_radioButton_primary
        val SECONDARY = R.string.styles_radioButton_secondary
    }

    /**
     * Registration runs in init, so both keys exist as soon as an instance is built.
     */
    init {
        addStyle(
            CLMRadioButton.Style(
                PRIMARY,
                R.string.styles_font_body_1_regular,
                R.string.styles_color_onSurface,
                R.string.styles_color_primary,
                R.string.styles_color_body_onSurface_light
            )
        )

        addStyle(
            CLMRadioButton.Style(
                SECONDARY,
                R.string.styles_font_header_2,
                R.string.styles_color_onSurface,
                R.string.styles_color_secondary,
                R.string.styles_color_onSurface_variant
            )
        )
    }
}
