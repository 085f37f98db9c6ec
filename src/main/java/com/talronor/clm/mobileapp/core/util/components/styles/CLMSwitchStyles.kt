/*
 * Registers one switch style under PRIMARY_SWITCH, whose key is the styles_switch_light string id.
 */
package com.talronor.clm.mobileapp.core.util.components.styles

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMSwitch

open class CLMSwitchStyles : CLMStyleContainer<CLMSwitch.Style>() {

    companion object {
        val PRIMARY_SWITCH = R.string.styles_switch_light
    }

    init {
        // The secondary colour key is passed twice, in the second and fourth colour positions.
        addStyle(CLMSwitch.Style(PRIMARY_SWITCH, R.string.styles_font_body_2, R.string.styles_color_onSurface,
            R.string.styles_color_secondary, R.string.styles_color_surface,
            R.string.styles_color_secondary, R.string.styles_color_onSurface_variant))
    }
}
