/*
 * Registers five text-field looks with the addStyle method of CLMEditTextStyles at construction,
 * each keyed by an app string resource from the companion object. Every style passes the same four
 * color resources after the font. They differ only in the bold font for PRIMARY_EDIT_TEXT_BOLD and
 * in a trailing true that is passed only for the two password keys.
 */
package com.talronor.clm.mobile.telmedex.util.style

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.styles.CLMEditTextStyles

class TelmedexEditTextStyles : CLMEditTextStyles() {

    companion object {
        val PRIMARY_EDIT_TEXT = R.string.styles_editText
        val PRIMARY_EDIT_TEXT_BOLD = R.string.styles_editText_bold
        val PASSWORD_EDIT_TEXT = R.string.styles_editText_password
        val LOGIN_EDIT_TEXT = R.string.styles_editText_login
        val LOGIN_PASSWORD_EDIT_TEXT = R.string.styles_editText_login_password
    }

    /**
     * These calls run in init, so all five keys are registered once the container is constructed.
     */
    init {
        addStyle(
            CLMEditText.Style(
                PRIMARY_EDIT_TEXT,
                R.string.styles_font_input_text,
                R.string.styles_color_onSurface,
                R.string.styles_color_body_onSurface_light,
                R.string.styles_color_primary,
                R.string.styles_color_shadow
            )
        )

        // Takes the same arguments as PRIMARY_EDIT_TEXT plus a trailing true. The flag is
        // positional, so it must stay after the shadow color.
        addStyle(
            CLMEditText.Style(
                PASSWORD_EDIT_TEXT,
                R.string.styles_font_input_text,
                R.string.styles_color_onSurface,
                R.string.styles_color_body_onSurface_light,
                R.string.styles_color_primary,
                R.string.styles_color_shadow,
                true
            )
        )

        addStyle(
            CLMEditText.Style(
                PRIMARY_EDIT_TEXT_BOLD,
                R.string.styles_font_input_text_bold,
                R.string.styles_color_onSurface,
                R.string.styles_color_body_onSurface_light,
                R.string.styles_color_primary,
                R.string.styles_color_shadow
            )
        )

        // Repeats PRIMARY_EDIT_TEXT argument for argument with only the key changed, so either can
        // be restyled without touching the other.
        addStyle(
            CLMEditText.Style(
                LOGIN_EDIT_TEXT,
                R.string.styles_font_input_text,
                R.string.styles_color_onSurface,
                R.string.styles_color_body_onSurface_light,
                R.string.styles_color_primary,
                R.string.styles_color_shadow
            )
        )

        // Matches PASSWORD_EDIT_TEXT except for its key.
        addStyle(
            CLMEditText.Style(
                LOGIN_PASSWORD_EDIT_TEXT,
                R.string.styles_font_input_text,
                R.string.styles_color_onSurface,
                R.string.styles_color_body_onSurface_light,
                R.string.styles_color_primary,
                R.string.styles_color_shadow,
                true
            )
        )
    }
}
