/*
 * Registers twelve label styles, and every argument is an R.string id whose text is later looked
 * up in the colour or font maps. Calling fromKey with a key that was not added here or by a
 * subclass throws IllegalArgumentException.
 */
package com.talronor.clm.mobileapp.core.util.components.styles

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMLabel

/**
 * Label styles: a key, then the colour and the font it shows.
 */
open class CLMLabelStyles : CLMStyleContainer<CLMLabel.Style>() {

    /**
     * Public keys for callers; the toolbar styles also reference HEADER_1_ON_PRIMARY.
     */
    companion object {
        val BODY_2_ON_SURFACE = R.string.styles_label_body2_onSurface
        val BODY_2_ON_SURFACE_PRIMARY = R.string.styles_label_body2_onSurface_primary
        val BODY_2_ON_SURFACE_VARIANT = R.string.styles_label_body2_onSurface_variant
        val BODY_2_REGULAR_ON_SURFACE_BLACK = R.string.styles_label_body2_regular_onSurface_black
        val BODY_2_REGULAR_ON_SURFACE_PRIMARY = R.string.styles_label_body2_regular_onSurface_primary
        val HEADER_1_ON_PRIMARY = R.string.styles_label_header1_onPrimary
        val HEADER_1_ON_ACCENT = R.string.styles_label_header1_onAccent
        val HEADER_2_ON_SURFACE_PRIMARY = R.string.styles_label_header2_onSurface_primary
        val HEADER_2_ON_SURFACE_VARIANT = R.string.styles_label_header2_onSurface_variant
        val HEADER_2_SECONDARY = R.string.styles_label_header2_secondary
        val HEADER_3_ON_ACCENT = R.string.styles_label_header3_onAccent
        val HEADER_3_ON_SURFACE_SECONDARY = R.string.styles_label_header3_onSurface_secondary
    }

    /**
     * The keys here are all distinct, so none replaces another. A subclass init runs afterwards
     * and replaces any entry it adds again with the same key.
     */
    init {
        addStyle(CLMLabel.Style(BODY_2_ON_SURFACE, R.string.styles_color_onSurface, R.string.styles_font_body_2))
        addStyle(CLMLabel.Style(BODY_2_ON_SURFACE_PRIMARY, R.string.styles_color_primary, R.string.styles_font_body_2))
        addStyle(CLMLabel.Style(BODY_2_ON_SURFACE_VARIANT, R.string.styles_color_onSurface_variant, R.string.styles_font_body_2))
        // Uses the onSurface colour key, the same as BODY_2_ON_SURFACE, and differs from it only
        // in the regular body 2 font key.
        addStyle(CLMLabel.Style(BODY_2_REGULAR_ON_SURFACE_BLACK, R.string.styles_color_onSurface, R.string.styles_font_body_2_regular))
        addStyle(CLMLabel.Style(BODY_2_REGULAR_ON_SURFACE_PRIMARY, R.string.styles_color_primary, R.string.styles_font_body_2_regular))
        addStyle(CLMLabel.Style(HEADER_1_ON_PRIMARY, R.string.styles_color_onPrimary, R.string.styles_font_header_1))
        addStyle(CLMLabel.Style(HEADER_1_ON_ACCENT, R.string.styles_color_onAccent, R.string.styles_font_header_1))
        addStyle(CLMLabel.Style(HEADER_2_ON_SURFACE_PRIMARY, R.string.styles_color_primary, R.string.styles_font_header_2))
        addStyle(CLMLabel.Style(HEADER_2_ON_SURFACE_VARIANT, R.string.styles_color_onSurface_variant, R.string.styles_font_header_2))
        // This style and HEADER_3_ON_SURFACE_SECONDARY both take styles_color_secondary; the
        // second differs only in its header 3 font key.
        addStyle(CLMLabel.Style(HEADER_2_SECONDARY, R.string.styles_color_secondary, R.string.styles_font_header_2))
        addStyle(CLMLabel.Style(HEADER_3_ON_ACCENT, R.string.styles_color_onAccent, R.string.styles_font_header_3))
        addStyle(CLMLabel.Style(HEADER_3_ON_SURFACE_SECONDARY, R.string.styles_color_secondary, R.string.styles_font_header_3))
    }
}
