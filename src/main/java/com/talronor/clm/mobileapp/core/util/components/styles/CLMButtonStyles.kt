/*
 * Builds the set of button looks that CLMStyleContainer holds for CLMButton. Each init call
 * creates a CLMButton.Style from a key in the companion and hands it to the inherited addStyle.
 * The keys are Int resource ids from R.string, and the backgrounds are R.drawable ids, so callers
 * can name a style by its constant instead of building one. The class is open, and a subclass's
 * own init blocks run after this one, so any styles a subclass adds come after all of these.
 */
package com.talronor.clm.mobileapp.core.util.components.styles

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMButton

open class CLMButtonStyles : CLMStyleContainer<CLMButton.Style>() {

    /**
     * Most keys are public so other code can ask for a style by name.
     * BUTTON_VARIANT_OUTLINE_BACKGROUND and DISABLED_OPACITY are private, so only the styles
     * defined below use them.
     */
    companion object{
        val BUTTON_SECONDARY = R.string.styles_button_secondary
        val BUTTON_SECONDARY_DISABLED = R.string.styles_button_secondary_disabled
        val BUTTON_ERROR = R.string.styles_button_error
        val BUTTON_INVERSE_SECONDARY = R.string.styles_button_inverse_secondary
        val BUTTON_INVERSE_ACCENT = R.string.styles_button_inverse_accent
        val BUTTON_BORDERLESS_SECONDARY = R.string.styles_button_borderless_secondary
        val BUTTON_BORDERLESS_SECONDARY_SMALL = R.string.styles_button_borderless_secondary_small
        val BUTTON_BORDERLESS_ON_ACCENT_SMALL = R.string.styles_button_borderless_onAccent_small
        val BUTTON_BORDERLESS_ON_SURFACE_VARIANT_SMALL = R.string.styles_button_borderless_onSurfaceVariant_small
        val BUTTON_BORDERLESS_ON_ERROR = R.string.styles_button_borderless_onError
        val BUTTON_BORDERLESS_ON_ERROR_SMALL = R.string.styles_button_borderless_onError_small
        val BUTTON_BORDERLESS_ON_PRIMARY_TRANSPARENT = R.string.styles_button_borderless_onPrimary_transparent
        val BUTTON_OUTLINED_SECONDARY_SMALL = R.string.styles_button_outlined_secondary_small
        val BUTTON_OUTLINED_ON_PRIMARY_SMALL = R.string.styles_button_outlined_onPrimary_small
        val BUTTON_OUTLINED_ON_ERROR_SMALL = R.string.styles_button_outlined_onError_small
        val BUTTON_VARIANT_OUTLINED_SECONDARY = R.string.styles_button_variant_outlined_secondary
        val BUTTON_VARIANT_OUTLINED_SECONDARY_DISABLED = R.string.styles_button_variant_outlined_secondary_disabled
        val GOOGLE_BUTTON = R.string.styles_button_google
        val TWITTER_BUTTON = R.string.styles_button_twitter
        val FACEBOOK_BUTTON = R.string.styles_button_facebook
        /**
         * These are drawable ids, not string ids. BUTTON_BACKGROUND goes under the filled styles,
         * and BUTTON_OUTLINE_BACKGROUND goes under the three small outlined ones.
         */
        val BUTTON_BACKGROUND = R.drawable.background_button
        val BUTTON_OUTLINE_BACKGROUND = R.drawable.background_button_outlined
        private val BUTTON_VARIANT_OUTLINE_BACKGROUND = R.drawable.background_button_variant_outlined
        /**
         * This is passed positionally after the background colour for BUTTON_INVERSE_SECONDARY and
         * GOOGLE_BUTTON only. Every other style keeps whatever elevation CLMButton.Style has as
         * its default.
         */
        val DEFAULT_ELEVATION = 2
        /**
         * The two _DISABLED styles set this through the named opacity argument. Apart from that
         * they copy their enabled twin argument for argument, so BUTTON_SECONDARY_DISABLED is
         * BUTTON_SECONDARY with opacity 0.3f.
         */
        private val DISABLED_OPACITY = 0.3f
    }

    init {

        // This style uses the body font instead of the button text font, and it pairs
        // BUTTON_BACKGROUND with the transparent colour key instead of a fill colour.
        addStyle(
            CLMButton.Style(
                BUTTON_BORDERLESS_ON_PRIMARY_TRANSPARENT,
                R.string.styles_font_body_1,
                R.string.styles_color_onPrimary,
                BUTTON_BACKGROUND,
                R.string.styles_color_transparent
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_SECONDARY,
                R.string.styles_font_button_text,
                R.string.styles_color_onSecondary,
                BUTTON_BACKGROUND,
                R.string.styles_color_secondary
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_SECONDARY_DISABLED,
                R.string.styles_font_button_text,
                R.string.styles_color_onSecondary,
                BUTTON_BACKGROUND,
                R.string.styles_color_secondary,
                opacity = DISABLED_OPACITY
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_ERROR,
                R.string.styles_font_button_text,
                R.string.styles_color_onError,
                BUTTON_BACKGROUND,
                R.string.styles_color_error
            )
        )
        // The inverse styles swap the roles of the filled ones: the text takes the secondary or
        // accent colour and the background takes the surface colour. Only the secondary one also
        // passes DEFAULT_ELEVATION.
        addStyle(
            CLMButton.Style(
                BUTTON_INVERSE_SECONDARY,
                R.string.styles_font_button_text,
                R.string.styles_color_secondary,
                BUTTON_BACKGROUND,
                R.string.styles_color_surface,
                DEFAULT_ELEVATION
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_INVERSE_ACCENT,
                R.string.styles_font_button_text,
                R.string.styles_color_accent,
                BUTTON_BACKGROUND,
                R.string.styles_color_surface
            )
        )
        // Borderless styles pass only the key, a font and a text colour, so background, elevation
        // and opacity fall back to CLMButton.Style's defaults. The _SMALL versions differ only by
        // using the small button text font.
        addStyle(
            CLMButton.Style(
                BUTTON_BORDERLESS_SECONDARY,
                R.string.styles_font_button_text,
                R.string.styles_color_secondary
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_BORDERLESS_SECONDARY_SMALL,
                R.string.styles_font_button_text_small,
                R.string.styles_color_secondary
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_BORDERLESS_ON_ACCENT_SMALL,
                R.string.styles_font_button_text_small,
                R.string.styles_color_onAccent
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_BORDERLESS_ON_SURFACE_VARIANT_SMALL,
                R.string.styles_font_button_text_small,
                R.string.styles_color_onSurface_variant
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_BORDERLESS_ON_ERROR,
                R.string.styles_font_button_text,
                R.string.styles_color_onError
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_BORDERLESS_ON_ERROR_SMALL,
                R.string.styles_font_button_text_small,
                R.string.styles_color_onError
            )
        )
        // Outlined styles use BUTTON_OUTLINE_BACKGROUND and pass the same colour key twice, once
        // for the text and once after the drawable, so both stay in step. Editing only one of the
        // two breaks that match.
        addStyle(
            CLMButton.Style(
                BUTTON_OUTLINED_SECONDARY_SMALL,
                R.string.styles_font_button_text_small,
                R.string.styles_color_secondary,
                BUTTON_OUTLINE_BACKGROUND,
                R.string.styles_color_secondary
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_OUTLINED_ON_PRIMARY_SMALL,
                R.string.styles_font_button_text_small,
                R.string.styles_color_onPrimary,
                BUTTON_OUTLINE_BACKGROUND,
                R.string.styles_color_onPrimary
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_OUTLINED_ON_ERROR_SMALL,
                R.string.styles_font_button_text_small,
                R.string.styles_color_onError,
                BUTTON_OUTLINE_BACKGROUND,
                R.string.styles_color_onError
            )
        )
        // This pair uses the private variant drawable with the regular button font rather than the
        // small one.
        addStyle(
            CLMButton.Style(
                BUTTON_VARIANT_OUTLINED_SECONDARY,
                R.string.styles_font_button_text,
                R.string.styles_color_secondary,
                BUTTON_VARIANT_OUTLINE_BACKGROUND,
                R.string.styles_color_secondary
            )
        )
        addStyle(
            CLMButton.Style(
                BUTTON_VARIANT_OUTLINED_SECONDARY_DISABLED,
                R.string.styles_font_button_text,
                R.string.styles_color_secondary,
                BUTTON_VARIANT_OUTLINE_BACKGROUND,
                R.string.styles_color_secondary,
                opacity = DISABLED_OPACITY
            )
        )
        // The brand styles differ from BUTTON_SECONDARY mainly by their background colour key.
        // Google also switches the text to onSurface_variant and adds DEFAULT_ELEVATION.
        addStyle(
            CLMButton.Style(
                GOOGLE_BUTTON,
                R.string.styles_font_button_text,
                R.string.styles_color_onSurface_variant,
                BUTTON_BACKGROUND,
                R.string.styles_color_google,
                DEFAULT_ELEVATION
            )
        )
        addStyle(
            CLMButton.Style(
                TWITTER_BUTTON,
                R.string.styles_font_button_text,
                R.string.styles_color_onSecondary,
                BUTTON_BACKGROUND,
                R.string.styles_color_twitter
            )
        )
        addStyle(
            CLMButton.Style(
                FACEBOOK_BUTTON,
                R.string.styles_font_button_text,
                R.string.styles_color_onSecondary,
                BUTTON_BACKGROUND,
                R.string.styles_color_facebook
            )
        )
    }

}
