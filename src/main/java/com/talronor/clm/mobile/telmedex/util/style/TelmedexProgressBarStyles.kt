/*
 * Registers one progress bar style under the PRIMARY key inherited from the base class, passing
 * the shadow color, then the primary color, then a true flag.
 */
package com.talronor.clm.mobile.telmedex.util.style

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMProgressBar
import com.talronor.clm.mobileapp.core.util.components.styles.CLMProgressBarStyles

class TelmedexProgressBarStyles : CLMProgressBarStyles() {

    init {
        addStyle(
            CLMProgressBar.Style(
                PRIMARY,
                R.string.styles_color_shadow,
                R.string.styles_color_primary,
                true
            )
        )
    }
}
