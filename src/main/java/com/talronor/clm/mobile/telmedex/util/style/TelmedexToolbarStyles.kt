/*
 * Registers the app's toolbar styles in the inherited CLMToolbarStyles registry when an instance
 * is created. Each style is keyed by a string resource id from the companion object. PRIMARY and
 * TRANSPARENT share the same text color, label style and the same two button styles. They differ
 * in background color, and only PRIMARY also gets a background drawable.
 */
package com.talronor.clm.mobile.telmedex.util.style

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.styles.CLMButtonStyles
import com.talronor.clm.mobileapp.core.util.components.styles.CLMToolbarStyles

class TelmedexToolbarStyles : CLMToolbarStyles() {

    /**
     * Keys are string resource ids, so a style is looked up by passing one of these values
     * wherever a toolbar style key is expected.
     */
    companion object {
        val PRIMARY = R.string.styles_toolbar_primary
        val TRANSPARENT = R.string.styles_toolbar_transparent
        val LOGIN = R.string.styles_toolbar_login
    }

    init {
        addStyle(
            CLMToolbar.Style(
                PRIMARY,
                R.string.styles_color_primary,
                R.string.styles_color_onPrimary,
                TelmedexLabelStyles.TOOLBAR,
                CLMButtonStyles.BUTTON_BORDERLESS_ON_ERROR_SMALL,
                CLMButtonStyles.BUTTON_OUTLINED_ON_PRIMARY_SMALL,
                R.drawable.background_toolbar
            )
        )

        addStyle(
            CLMToolbar.Style(
                TRANSPARENT,
                R.string.styles_color_transparent,
                R.string.styles_color_onPrimary,
                TelmedexLabelStyles.TOOLBAR,
                CLMButtonStyles.BUTTON_BORDERLESS_ON_ERROR_SMALL,
                CLMButtonStyles.BUTTON_OUTLINED_ON_PRIMARY_SMALL
            )
        )
    }
}
