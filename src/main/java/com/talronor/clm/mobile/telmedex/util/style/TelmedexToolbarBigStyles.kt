/*
 * Registers two big-toolbar looks, light and dark. Each ties a background and content color to a
 * label style key and two button style keys, so a toolbar style points at entries in other style
 * containers rather than holding fonts itself.
 */
package com.talronor.clm.mobile.telmedex.util.style

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.components.styles.CLMButtonStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMToolbarBigStyles

class TelmedexToolbarBigStyles : CLMToolbarBigStyles() {

    companion object {
        val LIGHT_BACKGROUND = R.string.styles_toolbar_secondary
        val DARK_BACKGROUND = R.string.styles_toolbar_primary
    }

    /**
     * Each style gives a background, a content color, a title label style and then two button
     * style keys. BUTTON_BORDERLESS_SECONDARY is one of the keys TelmedexButtonStyles registers.
     */
    init {
        // The light toolbar uses the surface color as background with primary content, and takes
        // its title style from TelmedexLabelStyles instead of the base label styles.
        addStyle(
            CLMToolbarBig.Style(
                LIGHT_BACKGROUND,
                R.string.styles_color_surface,
                R.string.styles_color_primary,
                TelmedexLabelStyles.HEADER_1_ON_SURFACE_BLUE,
                CLMButtonStyles.BUTTON_BORDERLESS_SECONDARY,
                CLMButtonStyles.BUTTON_OUTLINED_SECONDARY_SMALL
            )
        )
        // The dark toolbar reverses that, with a primary background and onPrimary content, and
        // takes all three nested keys from the core base classes.
        addStyle(
            CLMToolbarBig.Style(
                DARK_BACKGROUND,
                R.string.styles_color_primary,
                R.string.styles_color_onPrimary,
                CLMLabelStyles.HEADER_1_ON_PRIMARY,
                CLMButtonStyles.BUTTON_BORDERLESS_ON_ERROR,
                CLMButtonStyles.BUTTON_OUTLINED_ON_PRIMARY_SMALL
            )
        )
    }
}
