/*
 * Builds a set of text label styles by subclassing CLMLabelStyles and calling the inherited
 * addStyle once per style when an instance is constructed. The companion object exposes the style
 * keys, each a string resource ID read through a getter, so code can refer to a style without an
 * instance. The init block pairs each key with a color and a font, both also given as string
 * resource IDs, inside a CLMLabel.Style. Data flows one way: the init block and outside code read
 * the key constants, and addStyle in the base class decides what happens to the registered styles.
 */
package com.talronor.clm.mobile.telmedex.util.style

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles

/**
 * Calls the CLMLabelStyles constructor with no arguments. Kotlin runs the superclass constructor
 * before this class's init block, so base class state is set up before any addStyle call here.
 * Each new instance repeats the whole registration.
 */
class TelmedexLabelStyles : CLMLabelStyles() {

    /**
     * The keys live in the companion so they can be read as
     * TelmedexLabelStyles.HEADER_1_ON_PRIMARY and so on without an instance. Each name is built
     * from a family, a size step, an optional weight and then the color. The string resource name
     * follows the same pattern: HEADER_2_ON_SURFACE_BLUE maps to
     * styles_label_header2_onSurface_blue.
     */
    companion object {

        /**
         * Each key is a read-only property with a custom getter and no backing field, so the Int
         * resource ID is returned on every read rather than stored in the companion. Distinct
         * string resources get distinct IDs, which keeps these keys apart from one another.
         */
        val TOOLBAR
            get() = R.string.styles_label_toolbar
        /**
         * The custom header keys stand apart from the numbered header sizes. All four are
         * registered with a font whose resource name starts with styles_font_header_custom, not
         * with a numbered header font.
         */
        val HEADER_CUSTOM
            get() = R.string.styles_label_header_custom
        val HEADER_CUSTOM_BLACK
            get() = R.string.styles_label_header_custom_black
        val HEADER_CUSTOM_BOLD
            get() = R.string.styles_label_header_custom_bold
        val HEADER_CUSTOM_ON_PRIMARY
            get() = R.string.styles_label_header_custom_on_primary
        /**
         * Header sizes 1 to 3 each come in seven color variants: onPrimary, the primary and
         * secondary colors, and the black, dark, light and blue body colors on the surface.
         */
        val HEADER_1_ON_PRIMARY
            get() = R.string.styles_label_header1_onPrimary
        val HEADER_1_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_header1_onSurface_primary
        val HEADER_1_ON_SURFACE_SECONDARY
            get() = R.string.styles_label_header1_onSurface_secondary
        val HEADER_1_ON_SURFACE_BLACK
            get() = R.string.styles_label_header1_onSurface_black
        val HEADER_1_ON_SURFACE_DARK
            get() = R.string.styles_label_header1_onSurface_dark
        val HEADER_1_ON_SURFACE_LIGHT
            get() = R.string.styles_label_header1_onSurface_light
        val HEADER_1_ON_SURFACE_BLUE
            get() = R.string.styles_label_header1_onSurface_blue
        val HEADER_2_ON_PRIMARY
            get() = R.string.styles_label_header2_onPrimary
        val HEADER_2_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_header2_onSurface_primary
        val HEADER_2_ON_SURFACE_SECONDARY
            get() = R.string.styles_label_header2_onSurface_secondary
        val HEADER_2_ON_SURFACE_BLACK
            get() = R.string.styles_label_header2_onSurface_black
        val HEADER_2_ON_SURFACE_DARK
            get() = R.string.styles_label_header2_onSurface_dark
        val HEADER_2_ON_SURFACE_LIGHT
            get() = R.string.styles_label_header2_onSurface_light
        val HEADER_2_ON_SURFACE_BLUE
            get() = R.string.styles_label_header2_onSurface_blue
        val HEADER_3_ON_PRIMARY
            get() = R.string.styles_label_header3_onPrimary
        val HEADER_3_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_header3_onSurface_primary
        val HEADER_3_ON_SURFACE_SECONDARY
            get() = R.string.styles_label_header3_onSurface_secondary
        val HEADER_3_ON_SURFACE_BLACK
            get() = R.string.styles_label_header3_onSurface_black
        val HEADER_3_ON_SURFACE_DARK
            get() = R.string.styles_label_header3_onSurface_dark
        val HEADER_3_ON_SURFACE_LIGHT
            get() = R.string.styles_label_header3_onSurface_light
        val HEADER_3_ON_SURFACE_BLUE
            get() = R.string.styles_label_header3_onSurface_blue
        /**
         * Header sizes 4 and 5 have no BLUE variant, so each offers six colors. Code that needs a
         * blue header must use size 1, 2 or 3.
         */
        val HEADER_4_ON_PRIMARY
            get() = R.string.styles_label_header4_onPrimary
        val HEADER_4_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_header4_onSurface_primary
        val HEADER_4_ON_SURFACE_SECONDARY
            get() = R.string.styles_label_header4_onSurface_secondary
        val HEADER_4_ON_SURFACE_BLACK
            get() = R.string.styles_label_header4_onSurface_black
        val HEADER_4_ON_SURFACE_DARK
            get() = R.string.styles_label_header4_onSurface_dark
        val HEADER_4_ON_SURFACE_LIGHT
            get() = R.string.styles_label_header4_onSurface_light
        val HEADER_5_ON_PRIMARY
            get() = R.string.styles_label_header5_onPrimary
        val HEADER_5_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_header5_onSurface_primary
        val HEADER_5_ON_SURFACE_SECONDARY
            get() = R.string.styles_label_header5_onSurface_secondary
        val HEADER_5_ON_SURFACE_BLACK
            get() = R.string.styles_label_header5_onSurface_black
        val HEADER_5_ON_SURFACE_DARK
            get() = R.string.styles_label_header5_onSurface_dark
        val HEADER_5_ON_SURFACE_LIGHT
            get() = R.string.styles_label_header5_onSurface_light
        /**
         * Medium-weight body keys cover sizes 1 to 5. Unlike the header keys, they have no
         * SECONDARY variant. Sizes 1 and 2 add BLUE, sizes 3 and 4 add ERROR, and size 5 has only
         * the five base colors: onPrimary, primary, black, dark and light.
         */
        val BODY_1_MEDIUM_ON_PRIMARY
            get() = R.string.styles_label_body1_medium_onPrimary
        val BODY_1_MEDIUM_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body1_medium_onSurface_primary
        val BODY_1_MEDIUM_ON_SURFACE_BLACK
            get() = R.string.styles_label_body1_medium_onSurface_black
        val BODY_1_MEDIUM_ON_SURFACE_DARK
            get() = R.string.styles_label_body1_medium_onSurface_dark
        val BODY_1_MEDIUM_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body1_medium_onSurface_light
        val BODY_1_MEDIUM_ON_SURFACE_BLUE
            get() = R.string.styles_label_body1_medium_onSurface_blue
        val BODY_2_MEDIUM_ON_PRIMARY
            get() = R.string.styles_label_body2_medium_onPrimary
        val BODY_2_MEDIUM_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body2_medium_onSurface_primary
        val BODY_2_MEDIUM_ON_SURFACE_BLACK
            get() = R.string.styles_label_body2_medium_onSurface_black
        val BODY_2_MEDIUM_ON_SURFACE_DARK
            get() = R.string.styles_label_body2_medium_onSurface_dark
        val BODY_2_MEDIUM_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body2_medium_onSurface_light
        val BODY_2_MEDIUM_ON_SURFACE_BLUE
            get() = R.string.styles_label_body2_medium_onSurface_blue
        val BODY_3_MEDIUM_ON_PRIMARY
            get() = R.string.styles_label_body3_medium_onPrimary
        val BODY_3_MEDIUM_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body3_medium_onSurface_primary
        val BODY_3_MEDIUM_ON_SURFACE_BLACK
            get() = R.string.styles_label_body3_medium_onSurface_black
        val BODY_3_MEDIUM_ON_SURFACE_DARK
            get() = R.string.styles_label_body3_medium_onSurface_dark
        val BODY_3_MEDIUM_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body3_medium_onSurface_light
        /**
         * The ERROR variants keep the medium font of their size and change only the color, which
         * is the error body color rather than an on-surface shade.
         */
        val BODY_3_MEDIUM_ON_SURFACE_ERROR
            get() = R.string.styles_label_body3_medium_onSurface_error
        val BODY_4_MEDIUM_ON_PRIMARY
            get() = R.string.styles_label_body4_medium_onPrimary
        val BODY_4_MEDIUM_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body4_medium_onSurface_primary
        val BODY_4_MEDIUM_ON_SURFACE_BLACK
            get() = R.string.styles_label_body4_medium_onSurface_black
        val BODY_4_MEDIUM_ON_SURFACE_DARK
            get() = R.string.styles_label_body4_medium_onSurface_dark
        val BODY_4_MEDIUM_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body4_medium_onSurface_light
        val BODY_4_MEDIUM_ON_SURFACE_ERROR
            get() = R.string.styles_label_body4_medium_onSurface_error
        val BODY_5_MEDIUM_ON_PRIMARY
            get() = R.string.styles_label_body5_medium_onPrimary
        val BODY_5_MEDIUM_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body5_medium_onSurface_primary
        val BODY_5_MEDIUM_ON_SURFACE_BLACK
            get() = R.string.styles_label_body5_medium_onSurface_black
        val BODY_5_MEDIUM_ON_SURFACE_DARK
            get() = R.string.styles_label_body5_medium_onSurface_dark
        val BODY_5_MEDIUM_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body5_medium_onSurface_light
        /**
         * Regular-weight body keys start from the same five base colors as the medium set and add
         * extras per size. BODY_2 has a plain ON_SURFACE key, BODY_3 adds ACCENT and BLUE, and
         * BODY_4 adds secondary, red, orange, green-light and error variants.
         */
        val BODY_1_REGULAR_ON_PRIMARY
            get() = R.string.styles_label_body1_regular_onPrimary
        val BODY_1_REGULAR_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body1_regular_onSurface_primary
        val BODY_1_REGULAR_ON_SURFACE_BLACK
            get() = R.string.styles_label_body1_regular_onSurface_black
        val BODY_1_REGULAR_ON_SURFACE_DARK
            get() = R.string.styles_label_body1_regular_onSurface_dark
        val BODY_1_REGULAR_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body1_regular_onSurface_light
        val BODY_2_REGULAR_ON_PRIMARY
            get() = R.string.styles_label_body2_regular_onPrimary
        /**
         * Unlike the other ON_SURFACE keys, this one has no color suffix. In init it is paired
         * with the generic onSurface color rather than one of the body_onSurface shades.
         */
        val BODY_2_REGULAR_ON_SURFACE
            get() = R.string.styles_label_body2_regular_onSurface
        val BODY_2_REGULAR_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body2_regular_onSurface_primary
        val BODY_2_REGULAR_ON_SURFACE_BLACK
            get() = R.string.styles_label_body2_regular_onSurface_black
        val BODY_2_REGULAR_ON_SURFACE_DARK
            get() = R.string.styles_label_body2_regular_onSurface_dark
        val BODY_2_REGULAR_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body2_regular_onSurface_light
        val BODY_3_REGULAR_ON_PRIMARY
            get() = R.string.styles_label_body3_regular_onPrimary
        val BODY_3_REGULAR_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body3_regular_onSurface_primary
        val BODY_3_REGULAR_ON_SURFACE_BLACK
            get() = R.string.styles_label_body3_regular_onSurface_black
        val BODY_3_REGULAR_ON_SURFACE_DARK
            get() = R.string.styles_label_body3_regular_onSurface_dark
        val BODY_3_REGULAR_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body3_regular_onSurface_light
        val BODY_3_REGULAR_ON_SURFACE_ACCENT
            get() = R.string.styles_label_body3_regular_onSurface_accent
        val BODY_3_REGULAR_ON_SURFACE_BLUE
            get() = R.string.styles_label_body3_regular_onSurface_blue
        val BODY_4_REGULAR_ON_PRIMARY
            get() = R.string.styles_label_body4_regular_onPrimary
        val BODY_4_REGULAR_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body4_regular_onSurface_primary
        val BODY_4_REGULAR_ON_SURFACE_BLACK
            get() = R.string.styles_label_body4_regular_onSurface_black
        val BODY_4_REGULAR_ON_SURFACE_DARK
            get() = R.string.styles_label_body4_regular_onSurface_dark
        val BODY_4_REGULAR_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body4_regular_onSurface_light
        val BODY_4_REGULAR_ON_SURFACE_SECONDARY
            get() = R.string.styles_label_body4_regular_onSurface_secondary
        val BODY_4_REGULAR_ON_SURFACE_RED
            get() = R.string.styles_label_body4_regular_onSurface_red
        val BODY_4_REGULAR_ON_SURFACE_ORANGE
            get() = R.string.styles_label_body4_regular_onSurface_orange
        val BODY_4_REGULAR_ON_SURFACE_GREEN_LIGHT
            get() = R.string.styles_label_body4_regular_onSurface_green_light
        /**
         * This key leaves ON_SURFACE out of its name. In init it gets the same error body color as
         * the medium ERROR keys, with the regular size-4 font.
         */
        val BODY_4_REGULAR_ERROR
            get() = R.string.styles_label_body4_regular_error
        val BODY_5_REGULAR_ON_PRIMARY
            get() = R.string.styles_label_body5_regular_onPrimary
        val BODY_5_REGULAR_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body5_regular_onSurface_primary
        val BODY_5_REGULAR_ON_SURFACE_BLACK
            get() = R.string.styles_label_body5_regular_onSurface_black
        val BODY_5_REGULAR_ON_SURFACE_DARK
            get() = R.string.styles_label_body5_regular_onSurface_dark
        val BODY_5_REGULAR_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body5_regular_onSurface_light
        /**
         * The light-weight body keys are uniform: each size from 1 to 5 has exactly the five base
         * colors and nothing else.
         */
        val BODY_1_LIGHT_ON_PRIMARY
            get() = R.string.styles_label_body1_light_onPrimary
        val BODY_1_LIGHT_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body1_light_onSurface_primary
        val BODY_1_LIGHT_ON_SURFACE_BLACK
            get() = R.string.styles_label_body1_light_onSurface_black
        val BODY_1_LIGHT_ON_SURFACE_DARK
            get() = R.string.styles_label_body1_light_onSurface_dark
        val BODY_1_LIGHT_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body1_light_onSurface_light
        val BODY_2_LIGHT_ON_PRIMARY
            get() = R.string.styles_label_body2_light_onPrimary
        val BODY_2_LIGHT_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body2_light_onSurface_primary
        val BODY_2_LIGHT_ON_SURFACE_BLACK
            get() = R.string.styles_label_body2_light_onSurface_black
        val BODY_2_LIGHT_ON_SURFACE_DARK
            get() = R.string.styles_label_body2_light_onSurface_dark
        val BODY_2_LIGHT_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body2_light_onSurface_light
        val BODY_3_LIGHT_ON_PRIMARY
            get() = R.string.styles_label_body3_light_onPrimary
        val BODY_3_LIGHT_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body3_light_onSurface_primary
        val BODY_3_LIGHT_ON_SURFACE_BLACK
            get() = R.string.styles_label_body3_light_onSurface_black
        val BODY_3_LIGHT_ON_SURFACE_DARK
            get() = R.string.styles_label_body3_light_onSurface_dark
        val BODY_3_LIGHT_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body3_light_onSurface_light
        val BODY_4_LIGHT_ON_PRIMARY
            get() = R.string.styles_label_body4_light_onPrimary
        val BODY_4_LIGHT_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body4_light_onSurface_primary
        val BODY_4_LIGHT_ON_SURFACE_BLACK
            get() = R.string.styles_label_body4_light_onSurface_black
        val BODY_4_LIGHT_ON_SURFACE_DARK
            get() = R.string.styles_label_body4_light_onSurface_dark
        val BODY_4_LIGHT_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body4_light_onSurface_light
        val BODY_5_LIGHT_ON_PRIMARY
            get() = R.string.styles_label_body5_light_onPrimary
        val BODY_5_LIGHT_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body5_light_onSurface_primary
        val BODY_5_LIGHT_ON_SURFACE_BLACK
            get() = R.string.styles_label_body5_light_onSurface_black
        val BODY_5_LIGHT_ON_SURFACE_DARK
            get() = R.string.styles_label_body5_light_onSurface_dark
        val BODY_5_LIGHT_ON_SURFACE_LIGHT
            get() = R.string.styles_label_body5_light_onSurface_light
        /**
         * Sits outside the weight-based families, since its name has no MEDIUM, REGULAR or LIGHT
         * part. In init it is paired with a body-1 font resource that also has no weight suffix.
         */
        val BODY_1_ON_SURFACE_PRIMARY
            get() = R.string.styles_label_body1_onSurface_primary
        /**
         * In init this key is registered with the primary color and the tab bar text font.
         * Changing the primary color resource therefore also changes labels using this key.
         */
        val TAB_BAR_TEXT_ON_SURFACE_VARIANT
            get() = R.string.styles_label_tab_bar_text_onSurface_variant

    }

    /**
     * Runs once per construction, after the CLMLabelStyles constructor. Each call wraps three Ints
     * in a CLMLabel.Style: the key from the companion, a color and a font, with the color and font
     * both named by string resource IDs rather than color or font resources. The calls are grouped
     * by family and size. Within each size group from header 1 through body 5 light, the font
     * argument stays fixed while the color changes.
     */
    init {
        // The toolbar style uses the same onPrimary color as the ON_PRIMARY keys, paired with its
        // own toolbar font.
        addStyle(CLMLabel.Style(TOOLBAR, R.string.styles_color_onPrimary,
            R.string.styles_font_toolbar))

        // HEADER_CUSTOM and HEADER_CUSTOM_BLACK get identical color and font arguments, so labels
        // using either key look the same. Editing one of these two lines does not carry over to
        // the other.
        addStyle(CLMLabel.Style(HEADER_CUSTOM, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_header_custom))
        addStyle(CLMLabel.Style(HEADER_CUSTOM_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_header_custom))
        // The bold custom header is the only custom header drawn in the dark body color. Its
        // siblings use black or onPrimary.
        addStyle(CLMLabel.Style(HEADER_CUSTOM_BOLD, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_header_custom_bold))

        // Pairs onPrimary with a font resource separate from styles_font_header_custom. That font
        // can be changed without touching the other custom header fonts.
        addStyle(CLMLabel.Style(HEADER_CUSTOM_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_header_custom_on_primary))

        // The color mapping used from here on: ON_PRIMARY takes styles_color_onPrimary, and
        // ON_SURFACE_PRIMARY and ON_SURFACE_SECONDARY take the plain primary and secondary colors.
        // BLACK, DARK, LIGHT and BLUE take the matching styles_color_body_onSurface entries. For
        // example, HEADER_1_ON_SURFACE_DARK resolves to styles_color_body_onSurface_dark with
        // styles_font_header_1.
        addStyle(CLMLabel.Style(HEADER_1_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_header_1))
        addStyle(CLMLabel.Style(HEADER_1_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_header_1))
        addStyle(CLMLabel.Style(HEADER_1_ON_SURFACE_SECONDARY, R.string.styles_color_secondary,
            R.string.styles_font_header_1))
        addStyle(CLMLabel.Style(HEADER_1_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_header_1))
        addStyle(CLMLabel.Style(HEADER_1_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_header_1))
        addStyle(CLMLabel.Style(HEADER_1_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_header_1))
        addStyle(CLMLabel.Style(HEADER_1_ON_SURFACE_BLUE, R.string.styles_color_body_onSurface_blue,
            R.string.styles_font_header_1))

        // Header 2 repeats the header 1 color set unchanged and swaps only the font, to
        // styles_font_header_2. A new color variant needs both a companion key and a matching call
        // in each block that should offer it.
        addStyle(CLMLabel.Style(HEADER_2_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_header_2))
        addStyle(CLMLabel.Style(HEADER_2_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_header_2))
        addStyle(CLMLabel.Style(HEADER_2_ON_SURFACE_SECONDARY, R.string.styles_color_secondary,
            R.string.styles_font_header_2))
        addStyle(CLMLabel.Style(HEADER_2_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_header_2))
        addStyle(CLMLabel.Style(HEADER_2_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_header_2))
        addStyle(CLMLabel.Style(HEADER_2_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_header_2))
        addStyle(CLMLabel.Style(HEADER_2_ON_SURFACE_BLUE, R.string.styles_color_body_onSurface_blue,
            R.string.styles_font_header_2))

        // Header 3 follows the same seven-color pattern with its own numbered font.
        addStyle(CLMLabel.Style(HEADER_3_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_header_3))
        addStyle(CLMLabel.Style(HEADER_3_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_header_3))
        addStyle(CLMLabel.Style(HEADER_3_ON_SURFACE_SECONDARY, R.string.styles_color_secondary,
            R.string.styles_font_header_3))
        addStyle(CLMLabel.Style(HEADER_3_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_header_3))
        addStyle(CLMLabel.Style(HEADER_3_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_header_3))
        addStyle(CLMLabel.Style(HEADER_3_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_header_3))
        addStyle(CLMLabel.Style(HEADER_3_ON_SURFACE_BLUE, R.string.styles_color_body_onSurface_blue,
            R.string.styles_font_header_3))

        // Header 4 registers six styles. There is no blue call here because the companion declares
        // no HEADER_4_ON_SURFACE_BLUE key.
        addStyle(CLMLabel.Style(HEADER_4_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_header_4))
        addStyle(CLMLabel.Style(HEADER_4_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_header_4))
        addStyle(CLMLabel.Style(HEADER_4_ON_SURFACE_SECONDARY, R.string.styles_color_secondary,
            R.string.styles_font_header_4))
        addStyle(CLMLabel.Style(HEADER_4_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_header_4))
        addStyle(CLMLabel.Style(HEADER_4_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_header_4))
        addStyle(CLMLabel.Style(HEADER_4_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_header_4))

        // Header 5 mirrors header 4: six colors and no blue.
        addStyle(CLMLabel.Style(HEADER_5_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_header_5))
        addStyle(CLMLabel.Style(HEADER_5_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_header_5))
        addStyle(CLMLabel.Style(HEADER_5_ON_SURFACE_SECONDARY, R.string.styles_color_secondary,
            R.string.styles_font_header_5))
        addStyle(CLMLabel.Style(HEADER_5_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_header_5))
        addStyle(CLMLabel.Style(HEADER_5_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_header_5))
        addStyle(CLMLabel.Style(HEADER_5_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_header_5))

        // Medium body styles begin here. Each size uses a font named styles_font_body_N_medium,
        // and the ON_SURFACE_PRIMARY variants take the primary color, as the header ones do.
        addStyle(CLMLabel.Style(BODY_1_MEDIUM_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_1_medium))
        addStyle(CLMLabel.Style(BODY_1_MEDIUM_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_1_medium))
        addStyle(CLMLabel.Style(BODY_1_MEDIUM_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_1_medium))
        addStyle(CLMLabel.Style(BODY_1_MEDIUM_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_1_medium))
        addStyle(CLMLabel.Style(BODY_1_MEDIUM_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_1_medium))
        addStyle(CLMLabel.Style(BODY_1_MEDIUM_ON_SURFACE_BLUE, R.string.styles_color_body_onSurface_blue,
            R.string.styles_font_body_1_medium))

        addStyle(CLMLabel.Style(BODY_2_MEDIUM_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_2_medium))
        addStyle(CLMLabel.Style(BODY_2_MEDIUM_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_2_medium))
        addStyle(CLMLabel.Style(BODY_2_MEDIUM_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_2_medium))
        addStyle(CLMLabel.Style(BODY_2_MEDIUM_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_2_medium))
        addStyle(CLMLabel.Style(BODY_2_MEDIUM_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_2_medium))
        addStyle(CLMLabel.Style(BODY_2_MEDIUM_ON_SURFACE_BLUE, R.string.styles_color_body_onSurface_blue,
            R.string.styles_font_body_2_medium))

        addStyle(CLMLabel.Style(BODY_3_MEDIUM_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_3_medium))
        addStyle(CLMLabel.Style(BODY_3_MEDIUM_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_3_medium))
        addStyle(CLMLabel.Style(BODY_3_MEDIUM_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_3_medium))
        addStyle(CLMLabel.Style(BODY_3_MEDIUM_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_3_medium))
        addStyle(CLMLabel.Style(BODY_3_MEDIUM_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_3_medium))
        // The error variants use styles_color_body_error, a color outside the body_onSurface set.
        // Changing that resource changes medium sizes 3 and 4 and regular size 4 together.
        addStyle(CLMLabel.Style(BODY_3_MEDIUM_ON_SURFACE_ERROR, R.string.styles_color_body_error,
            R.string.styles_font_body_3_medium))

        addStyle(CLMLabel.Style(BODY_4_MEDIUM_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_4_medium))
        addStyle(CLMLabel.Style(BODY_4_MEDIUM_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_4_medium))
        addStyle(CLMLabel.Style(BODY_4_MEDIUM_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_4_medium))
        addStyle(CLMLabel.Style(BODY_4_MEDIUM_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_4_medium))
        addStyle(CLMLabel.Style(BODY_4_MEDIUM_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_4_medium))
        addStyle(CLMLabel.Style(BODY_4_MEDIUM_ON_SURFACE_ERROR, R.string.styles_color_body_error,
            R.string.styles_font_body_4_medium))

        addStyle(CLMLabel.Style(BODY_5_MEDIUM_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_5_medium))
        addStyle(CLMLabel.Style(BODY_5_MEDIUM_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_5_medium))
        addStyle(CLMLabel.Style(BODY_5_MEDIUM_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_5_medium))
        addStyle(CLMLabel.Style(BODY_5_MEDIUM_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_5_medium))
        addStyle(CLMLabel.Style(BODY_5_MEDIUM_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_5_medium))

        // Regular body styles mirror the medium ones at the same sizes but pass the
        // styles_font_body_N_regular fonts. A medium key and a regular key of the same size and
        // color differ only in the font argument.
        addStyle(CLMLabel.Style(BODY_1_REGULAR_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_1_regular))
        addStyle(CLMLabel.Style(BODY_1_REGULAR_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_1_regular))
        addStyle(CLMLabel.Style(BODY_1_REGULAR_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_1_regular))
        addStyle(CLMLabel.Style(BODY_1_REGULAR_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_1_regular))
        addStyle(CLMLabel.Style(BODY_1_REGULAR_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_1_regular))

        addStyle(CLMLabel.Style(BODY_2_REGULAR_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_2_regular))
        // This is the only call here that passes styles_color_onSurface itself. Every other key
        // whose name includes ON_SURFACE passes a more specific color resource.
        addStyle(CLMLabel.Style(BODY_2_REGULAR_ON_SURFACE, R.string.styles_color_onSurface,
            R.string.styles_font_body_2_regular))
        addStyle(CLMLabel.Style(BODY_2_REGULAR_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_2_regular))
        addStyle(CLMLabel.Style(BODY_2_REGULAR_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_2_regular))
        addStyle(CLMLabel.Style(BODY_2_REGULAR_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_2_regular))
        addStyle(CLMLabel.Style(BODY_2_REGULAR_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_2_regular))

        addStyle(CLMLabel.Style(BODY_3_REGULAR_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_3_regular))
        addStyle(CLMLabel.Style(BODY_3_REGULAR_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_3_regular))
        addStyle(CLMLabel.Style(BODY_3_REGULAR_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_3_regular))
        addStyle(CLMLabel.Style(BODY_3_REGULAR_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_3_regular))
        addStyle(CLMLabel.Style(BODY_3_REGULAR_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_3_regular))
        // The accent color appears only in this BODY_3 regular style.
        addStyle(CLMLabel.Style(BODY_3_REGULAR_ON_SURFACE_ACCENT, R.string.styles_color_body_onSurface_accent,
            R.string.styles_font_body_3_regular))
        addStyle(CLMLabel.Style(BODY_3_REGULAR_ON_SURFACE_BLUE, R.string.styles_color_body_onSurface_blue,
            R.string.styles_font_body_3_regular))

        addStyle(CLMLabel.Style(BODY_4_REGULAR_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_4_regular))
        addStyle(CLMLabel.Style(BODY_4_REGULAR_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_4_regular))
        addStyle(CLMLabel.Style(BODY_4_REGULAR_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_4_regular))
        addStyle(CLMLabel.Style(BODY_4_REGULAR_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_4_regular))
        addStyle(CLMLabel.Style(BODY_4_REGULAR_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_4_regular))
        // Body 4 regular is the largest group, with ten styles: the five base colors plus
        // secondary, red, orange, green-light and error.
        addStyle(CLMLabel.Style(BODY_4_REGULAR_ON_SURFACE_SECONDARY, R.string.styles_color_secondary,
            R.string.styles_font_body_4_regular))
        // Red and orange each map to their own body_onSurface color, and no other key uses either
        // one.
        addStyle(CLMLabel.Style(BODY_4_REGULAR_ON_SURFACE_RED, R.string.styles_color_body_onSurface_red,
            R.string.styles_font_body_4_regular))
        addStyle(CLMLabel.Style(BODY_4_REGULAR_ON_SURFACE_ORANGE, R.string.styles_color_body_onSurface_orange,
            R.string.styles_font_body_4_regular))
        // The GREEN_LIGHT key is backed by styles_color_secondary_light, not by a body_onSurface
        // color. No other style here uses that resource.
        addStyle(CLMLabel.Style(BODY_4_REGULAR_ON_SURFACE_GREEN_LIGHT, R.string.styles_color_secondary_light,
            R.string.styles_font_body_4_regular))
        // Uses the same error color as the medium error styles, paired with the regular body 4
        // font.
        addStyle(CLMLabel.Style(BODY_4_REGULAR_ERROR, R.string.styles_color_body_error,
            R.string.styles_font_body_4_regular))

        // Body 5 regular has only the five base colors, with no blue, secondary or error variant.
        addStyle(CLMLabel.Style(BODY_5_REGULAR_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_5_regular))
        addStyle(CLMLabel.Style(BODY_5_REGULAR_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_5_regular))
        addStyle(CLMLabel.Style(BODY_5_REGULAR_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_5_regular))
        addStyle(CLMLabel.Style(BODY_5_REGULAR_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_5_regular))
        addStyle(CLMLabel.Style(BODY_5_REGULAR_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_5_regular))

        // Light body styles use the styles_font_body_N_light fonts and the same five base colors
        // at every size. The five blocks differ only in the font argument.
        addStyle(CLMLabel.Style(BODY_1_LIGHT_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_1_light))
        addStyle(CLMLabel.Style(BODY_1_LIGHT_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_1_light))
        addStyle(CLMLabel.Style(BODY_1_LIGHT_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_1_light))
        addStyle(CLMLabel.Style(BODY_1_LIGHT_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_1_light))
        addStyle(CLMLabel.Style(BODY_1_LIGHT_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_1_light))

        addStyle(CLMLabel.Style(BODY_2_LIGHT_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_2_light))
        addStyle(CLMLabel.Style(BODY_2_LIGHT_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_2_light))
        addStyle(CLMLabel.Style(BODY_2_LIGHT_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_2_light))
        addStyle(CLMLabel.Style(BODY_2_LIGHT_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_2_light))
        addStyle(CLMLabel.Style(BODY_2_LIGHT_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_2_light))

        addStyle(CLMLabel.Style(BODY_3_LIGHT_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_3_light))
        addStyle(CLMLabel.Style(BODY_3_LIGHT_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_3_light))
        addStyle(CLMLabel.Style(BODY_3_LIGHT_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_3_light))
        addStyle(CLMLabel.Style(BODY_3_LIGHT_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_3_light))
        addStyle(CLMLabel.Style(BODY_3_LIGHT_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_3_light))

        addStyle(CLMLabel.Style(BODY_4_LIGHT_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_4_light))
        addStyle(CLMLabel.Style(BODY_4_LIGHT_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_4_light))
        addStyle(CLMLabel.Style(BODY_4_LIGHT_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_4_light))
        addStyle(CLMLabel.Style(BODY_4_LIGHT_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_4_light))
        addStyle(CLMLabel.Style(BODY_4_LIGHT_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_4_light))

        // This is the last of the weight families. The calls after this block are single styles
        // that do not fit the family, size and color pattern.
        addStyle(CLMLabel.Style(BODY_5_LIGHT_ON_PRIMARY, R.string.styles_color_onPrimary,
            R.string.styles_font_body_5_light))
        addStyle(CLMLabel.Style(BODY_5_LIGHT_ON_SURFACE_PRIMARY, R.string.styles_color_primary,
            R.string.styles_font_body_5_light))
        addStyle(CLMLabel.Style(BODY_5_LIGHT_ON_SURFACE_BLACK, R.string.styles_color_body_onSurface_black,
            R.string.styles_font_body_5_light))
        addStyle(CLMLabel.Style(BODY_5_LIGHT_ON_SURFACE_DARK, R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_5_light))
        addStyle(CLMLabel.Style(BODY_5_LIGHT_ON_SURFACE_LIGHT, R.string.styles_color_body_onSurface_light,
            R.string.styles_font_body_5_light))

        // Registers BODY_2_ON_SURFACE_VARIANT with exactly the same color and font as
        // BODY_2_REGULAR_ON_SURFACE_DARK, so the two keys produce the same look.
        addStyle(CLMLabel.Style(BODY_2_ON_SURFACE_VARIANT,
            R.string.styles_color_body_onSurface_dark,
            R.string.styles_font_body_2_regular))

        // Pairs the primary color with styles_font_body_1, the only body font here without medium,
        // regular or light in its name.
        addStyle(CLMLabel.Style(BODY_1_ON_SURFACE_PRIMARY, R.string.styles_color_primary, R.string.styles_font_body_1))

        // Tab bar text gets the primary color and styles_font_tab_bar_text, a font no other style
        // here uses. That font can be adjusted without affecting any body or header style.
        addStyle(
            CLMLabel.Style(
                TAB_BAR_TEXT_ON_SURFACE_VARIANT,
                R.string.styles_color_primary,
                R.string.styles_font_tab_bar_text
            )
        )
    }
}
