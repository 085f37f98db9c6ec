/*
 * Builds the library's default colour map from Android resources. Each styles_color_* string id is
 * paired with a colour resource, the string's text becomes the map key, and the colour is resolved
 * to an ARGB int. CLMResourcesResolver.resolveColor calls getString on the same string ids, so its
 * lookups match these keys.
 */
package com.talronor.clm.mobileapp.core.util.components.resources

import android.content.Context
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.R

/**
 * Keeps no state: every call reads the resources again through the given Context, so two contexts
 * with different configurations can return different colour values.
 */
object CLMColorPalette {

    /**
     * The library's colours, keyed by the text of their styles_color_* strings.
     */
    fun getDefaultColorPalette(context: Context): Map<String, Int> = listOf(
        R.string.styles_color_primary to R.color.primary_color,
        R.string.styles_color_onPrimary to R.color.on_primary_color,
        R.string.styles_color_secondary to R.color.secondary_color,
        R.string.styles_color_onSecondary to R.color.on_secondary_color,
        R.string.styles_color_accent to R.color.accent_color,
        R.string.styles_color_onAccent to R.color.on_accent_color,
        R.string.styles_color_surface to R.color.surface_color,
        R.string.styles_color_onSurface to R.color.on_surface_color,
        R.string.styles_color_onSurface_variant to R.color.on_surface_variant_color,
        R.string.styles_color_background to R.color.background_color,
        R.string.styles_color_error to R.color.error_color,
        R.string.styles_color_onError to R.color.on_error_color,
        R.string.styles_color_shadow to R.color.shadow_color,
        R.string.styles_color_transparent to R.color.transparent_color,
        R.string.styles_color_google to R.color.google_color,
        R.string.styles_color_facebook to R.color.facebook_color,
        R.string.styles_color_twitter to R.color.twitter_color
    ).associate { (key, color) -> context.getString(key) to ContextCompat.getColor(context, color) }
}
