/*
 * Registers the same arguments as CLMToolbarBigStyles under the same key, but in a separate
 * container typed for CLMToolbar.Style, so the two never replace each other.
 */
package com.talronor.clm.mobileapp.core.util.components.styles

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar

open class CLMToolbarStyles : CLMStyleContainer<CLMToolbar.Style>() {

    init {
        addStyle(CLMToolbar.Style(R.string.styles_toolbar_primary, R.string.styles_color_primary, R.string.styles_color_onPrimary,
            CLMLabelStyles.HEADER_1_ON_PRIMARY, CLMButtonStyles.BUTTON_BORDERLESS_ON_ERROR_SMALL,
            CLMButtonStyles.BUTTON_OUTLINED_ON_PRIMARY_SMALL))
    }
}
