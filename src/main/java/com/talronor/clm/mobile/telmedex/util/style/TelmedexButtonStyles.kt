/*
 * Builds this app's set of button looks by registering one CLMButton.Style per key, through the
 * addStyle method inherited from CLMButtonStyles, when an instance is constructed. Keys are string
 * resource IDs. Fourteen come from the companion object here and four from the base class. Judging
 * by their resource names, the arguments run as key, font and text color, then an optional
 * background drawable, background color and elevation. Only opacity is passed by name, so the
 * positional order must be kept. All registration happens in init, so every style is present once
 * the constructor returns.
 */
package com.talronor.clm.mobile.telmedex.util.style

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.styles.CLMButtonStyles

class TelmedexButtonStyles : CLMButtonStyles() {

    /**
     * Each value is an R.string resource ID that serves as a style key in the addStyle calls
     * below, and callers refer to a look through these constants.
     */
    companion object {
        val BUTTON_CUSTOM_SECONDARY = R.string.styles_button_custom_secondary
        val BUTTON_CUSTOM_SECONDARY_SMALL = R.string.styles_button_custom_secondary_small
        val BUTTON_SECONDARY_BOLD_LARGE = R.string.styles_button_custom_secondary_bold_large
        val BUTTON_CUSTOM_WHITE = R.string.styles_button_custom_white
        val BUTTON_CUSTOM_ON_SURFACE_PRIMARY = R.string.styles_button_custom_onSurface_primary
        val BUTTON_CUSTOM_ON_SURFACE_SECONDARY = R.string.styles_button_custom_onSurface_secondary
        val FACEBOOK_BUTTON = R.string.styles_button_facebook
        val GOOGLE_BUTTON = R.string.styles_button_google
        val BUTTON_OUTLINED = R.string.styles_button_outlined
        val BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL = R.string.styles_button_outlined_onSurface_primary_small
        val BUTTON_BORDERLESS_PRIMARY = R.string.styles_button_borderless_primary
        val BUTTON_BORDERLESS_PRIMARY_BOLD_LARGE = R.string.styles_button_borderless_primary_bold_large
        val BUTTON_INVERSE_PRIMARY = R.string.styles_button_inverse_primary
        val BUTTON_INVERSE_PRIMARY_BOLD_LARGE = R.string.styles_button_inverse_primary_bold_large
    }

    init {

        // Puts bold large text over the same gradient drawable as the BUTTON_SECONDARY style
        // below, and differs from it only in the font resource.
        addStyle(
            CLMButton.Style(
                BUTTON_SECONDARY_BOLD_LARGE,
                R.string.styles_font_button_text_bold_large,
                R.string.styles_color_onSecondary,
                R.drawable.background_button_gradient
            )
        )

        // Registered under the key defined by CLMButtonStyles rather than one declared here, so
        // the gradient look is stored under the base class's secondary key.
        addStyle(
            CLMButton.Style(
                CLMButtonStyles.BUTTON_SECONDARY,
                R.string.styles_font_button_text,
                R.string.styles_color_onSecondary,
                R.drawable.background_button_gradient
            )
        )

        // Uses the base class's outline background constant in place of an app drawable, with
        // onSecondary text.
        addStyle(
            CLMButton.Style(
                BUTTON_OUTLINED,
                R.string.styles_font_button_text,
                R.string.styles_color_onSecondary,
                CLMButtonStyles.BUTTON_OUTLINE_BACKGROUND
            )
        )

        // A fifth argument adds a background color. That transparent color is named through the
        // core module's R in full, while the other resources in this call come from the app's R.
        addStyle(
            CLMButton.Style(
                BUTTON_OUTLINED_ON_SURFACE_PRIMARY_SMALL,
                R.string.styles_font_button_text_small,
                R.string.styles_color_primary,
                CLMButtonStyles.BUTTON_OUTLINE_BACKGROUND,
                com.talronor.clm.mobileapp.core.R.string.styles_color_transparent
            )
        )

        // Six arguments add a surface background color and the base DEFAULT_ELEVATION. This style
        // and the next two inverse styles share background, background color and elevation, and
        // differ only in key, font or text color.
        addStyle(
            CLMButton.Style(
                CLMButtonStyles.BUTTON_INVERSE_SECONDARY,
                R.string.styles_font_button_text,
                R.string.styles_color_secondary,
                CLMButtonStyles.BUTTON_BACKGROUND,
                R.string.styles_color_surface,
                CLMButtonStyles.DEFAULT_ELEVATION
            )
        )

        addStyle(
            CLMButton.Style(
                BUTTON_INVERSE_PRIMARY,
                R.string.styles_font_button_text,
                R.string.styles_color_primary,
                CLMButtonStyles.BUTTON_BACKGROUND,
                R.string.styles_color_surface,
                CLMButtonStyles.DEFAULT_ELEVATION
            )
        )

        // Matches BUTTON_INVERSE_PRIMARY except for the bold large font.
        addStyle(
            CLMButton.Style(
                BUTTON_INVERSE_PRIMARY_BOLD_LARGE,
                R.string.styles_font_button_text_bold_large,
                R.string.styles_color_primary,
                CLMButtonStyles.BUTTON_BACKGROUND,
                R.string.styles_color_surface,
                CLMButtonStyles.DEFAULT_ELEVATION
            )
        )

        // Only key, font and text color are passed, so drawable, background color and elevation
        // take whatever defaults CLMButton.Style declares.
        addStyle(
            CLMButton.Style(
                BUTTON_BORDERLESS_PRIMARY,
                R.string.styles_font_button_text,
                R.string.styles_color_primary
            )
        )

        // Same as BUTTON_BORDERLESS_PRIMARY apart from the bold large font.
        addStyle(
            CLMButton.Style(
                BUTTON_BORDERLESS_PRIMARY_BOLD_LARGE,
                R.string.styles_font_button_text_bold_large,
                R.string.styles_color_primary
            )
        )

        // Puts surface-colored text over background_button_secondary, and the small variant below
        // changes only the font.
        addStyle(
            CLMButton.Style(
                BUTTON_CUSTOM_SECONDARY,
                R.string.styles_font_button_text,
                R.string.styles_color_surface,
                R.drawable.background_button_secondary
            )
        )

        addStyle(
            CLMButton.Style(
                BUTTON_CUSTOM_SECONDARY_SMALL,
                R.string.styles_font_button_text_small,
                R.string.styles_color_surface,
                R.drawable.background_button_secondary
            )
        )

        // Puts primary text over the background_button_white_with_border drawable, with no
        // background color or elevation given.
        addStyle(
            CLMButton.Style(
                BUTTON_CUSTOM_WHITE,
                R.string.styles_font_button_text,
                R.string.styles_color_primary,
                R.drawable.background_button_white_with_border
            )
        )

        // The two on-surface styles pair background_button with a transparent background color and
        // differ only in text color, which is primary here and secondary next.
        addStyle(
            CLMButton.Style(
                BUTTON_CUSTOM_ON_SURFACE_PRIMARY,
                R.string.styles_font_button_text,
                R.string.styles_color_primary,
                R.drawable.background_button,
                R.string.styles_color_transparent
            )
        )

        addStyle(
            CLMButton.Style(
                BUTTON_CUSTOM_ON_SURFACE_SECONDARY,
                R.string.styles_font_button_text,
                R.string.styles_color_secondary,
                R.drawable.background_button,
                R.string.styles_color_transparent
            )
        )

        // Brand buttons put their color in the fifth argument over the shared background_button
        // drawable, and this one sets no elevation.
        addStyle(
            CLMButton.Style(
                FACEBOOK_BUTTON,
                R.string.styles_font_button_text,
                R.string.styles_color_surface,
                R.drawable.background_button,
                R.string.styles_color_facebook
            )
        )

        // Unlike the Facebook style, this one uses the light body color for text and adds
        // DEFAULT_ELEVATION as a sixth argument.
        addStyle(
            CLMButton.Style(
                GOOGLE_BUTTON,
                R.string.styles_font_button_text,
                R.string.styles_color_body_onSurface_light,
                R.drawable.background_button,
                R.string.styles_color_google,
                CLMButtonStyles.DEFAULT_ELEVATION
            )
        )

        // Registered under the base BUTTON_BORDERLESS_SECONDARY key, which TelmedexToolbarBigStyles
        // also references for its light toolbar.
        addStyle(
            CLMButton.Style(
                CLMButtonStyles.BUTTON_BORDERLESS_SECONDARY,
                R.string.styles_font_button_text,
                R.string.styles_color_secondary,
                R.drawable.background_button,
                R.string.styles_color_transparent
            )
        )

        // Elevation keeps its default; only the alpha is overridden.
        addStyle(
            CLMButton.Style(
                CLMButtonStyles.BUTTON_SECONDARY_DISABLED,
                R.string.styles_font_button_text,
                R.string.styles_color_onSecondary,
                R.drawable.background_button,
                R.string.styles_color_secondary,
                opacity = 0.5f
            )
        )

    }


}
