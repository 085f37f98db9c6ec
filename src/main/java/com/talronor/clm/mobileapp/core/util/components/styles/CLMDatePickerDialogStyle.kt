/*
 * Registers one date picker style, PRIMARY, built on the secondary colour key.
 */
package com.talronor.clm.mobileapp.core.util.components.styles

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.CLMDatePickerDialog

open class CLMDatePickerDialogStyle : CLMStyleContainer<CLMDatePickerDialog.Style>() {

    companion object {
        val PRIMARY = R.string.styles_datePicker_primary
    }

    /**
     * Runs before any subclass init, so a subclass can replace PRIMARY.
     */
    init {
        addStyle(CLMDatePickerDialog.Style(PRIMARY, R.string.styles_color_secondary))
    }
}
