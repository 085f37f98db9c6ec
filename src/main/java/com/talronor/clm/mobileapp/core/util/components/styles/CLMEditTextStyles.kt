/*
 * Registers the two text field styles through the addStyle inherited from CLMStyleContainer, keyed
 * by the companion's R.string ids.
 */
package com.talronor.clm.mobileapp.core.util.components.styles

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMEditText

open class CLMEditTextStyles : CLMStyleContainer<CLMEditText.Style>() {

    companion object{
        val PRIMARY_EDIT_TEXT = R.string.styles_editText
        val PASSWORD_EDIT_TEXT = R.string.styles_editText_password
    }

    init {
        addStyle(CLMEditText.Style(
            PRIMARY_EDIT_TEXT,
            R.string.styles_font_input_text,
            R.string.styles_color_onSurface,
            R.string.styles_color_onSurface_variant,
            R.string.styles_color_secondary,
            R.string.styles_color_shadow))
        // This uses the same font and colour keys as PRIMARY_EDIT_TEXT. The trailing positional
        // true is the only difference, and the primary style leaves that parameter at
        // CLMEditText.Style's default.
        addStyle(CLMEditText.Style(
            PASSWORD_EDIT_TEXT,
            R.string.styles_font_input_text,
            R.string.styles_color_onSurface,
            R.string.styles_color_onSurface_variant,
            R.string.styles_color_secondary,
            R.string.styles_color_shadow,
            true))
    }
}
