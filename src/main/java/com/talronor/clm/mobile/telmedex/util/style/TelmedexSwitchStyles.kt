/*
 * Registers one switch look under PRIMARY_SWITCH, a key inherited from CLMSwitchStyles since no
 * companion here declares it. The look is built from the regular body font and five color
 * resources passed in order.
 */
package com.talronor.clm.mobile.telmedex.util.style

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMSwitch
import com.talronor.clm.mobileapp.core.util.components.styles.CLMSwitchStyles

class TelmedexSwitchStyles : CLMSwitchStyles() {

    init {
        addStyle(
            CLMSwitch.Style(
                PRIMARY_SWITCH,
                R.string.styles_font_body_2_regular,
                R.string.styles_color_body_onSurface_black,
                R.string.styles_color_secondary,
                R.string.styles_color_background,
                R.string.styles_color_secondary_light,
                R.string.styles_color_body_onSurface_light
            )
        )
    }
}
