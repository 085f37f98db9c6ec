/*
 * Registers two spinner looks at construction, keyed by the companion's string resources. Both
 * share the input font, onSurface text color, spinner_underline drawable and shadow color. In the
 * fifth and sixth positions, PRIMARY_SPINNER uses the light body and primary colors, while
 * SECONDARY_SPINNER uses the onSurface variant and secondary colors.
 */
package com.talronor.clm.mobile.telmedex.util.style

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.core.util.components.styles.CLMSpinnerStyles

class TelmedexSpinnerStyles : CLMSpinnerStyles() {

    companion object {
        val PRIMARY_SPINNER = R.string.styles_spinner_primary
        val SECONDARY_SPINNER = R.string.styles_spinner_secondary
    }

    init {
        addStyle(
            CLMSpinner.Style(
                PRIMARY_SPINNER,
                R.string.styles_font_input_text,
                R.string.styles_color_onSurface,
                R.drawable.spinner_underline,
                R.string.styles_color_body_onSurface_light,
                R.string.styles_color_primary,
                R.string.styles_color_shadow
            )
        )

        addStyle(
            CLMSpinner.Style(
                SECONDARY_SPINNER,
                R.string.styles_font_input_text,
                R.string.styles_color_onSurface,
                R.drawable.spinner_underline,
                R.string.styles_color_onSurface_variant,
                R.string.styles_color_secondary,
                R.string.styles_color_shadow
            )
        )
    }
}
