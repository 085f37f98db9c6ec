/*
 * Builds the color container by copying the default palette and then overriding or adding Telmedex
 * colors. Each entry is keyed by the text of a string resource and maps to a resolved color value.
 * The finished map is stored in a freshly created container.
 */
package com.talronor.clm.mobile.telmedex

import android.app.Application
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.util.components.resources.CLMColorContainer
import com.talronor.clm.mobileapp.core.util.components.resources.CLMColorPalette
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * Takes no argument, so the result depends only on the Application resolved from the container and
 * its resources.
 */
internal object TelmedexColorContainerFactory : (NoArgBindingKodein) -> CLMColorContainer {
    override fun invoke(singleton: NoArgBindingKodein): CLMColorContainer {
        val container = CLMColorContainer()
        // The Application supplies the default palette, the key strings and the color values.
        val app: Application = singleton.instance()
        // toMutableMap gives a writable copy, so the assignments below can replace a default entry
        // that has the same key text or add new entries.
        val defaultColorPalette = CLMColorPalette.getDefaultColorPalette(app).toMutableMap()

        // Telmedex specific colors
        defaultColorPalette[app.getString(R.string.styles_color_body_onSurface_light)] =
            ContextCompat.getColor(app, R.color.on_surface_light_color)
        // Keys are compared by their string value, so two string resources with identical text
        // would share one entry, and the later assignment wins.
        defaultColorPalette[app.getString(R.string.styles_color_body_onSurface_dark)] =
            ContextCompat.getColor(app, R.color.on_surface_dark_color)
        defaultColorPalette[app.getString(R.string.styles_color_body_onSurface_black)] =
            ContextCompat.getColor(app, R.color.on_surface_black_color)
        defaultColorPalette[app.getString(R.string.styles_color_body_onSurface_blue)] =
            ContextCompat.getColor(app, R.color.on_surface_blue_color)
        defaultColorPalette[app.getString(R.string.styles_color_body_onSurface_red)] =
            ContextCompat.getColor(app, R.color.on_surface_red_color)
        defaultColorPalette[app.getString(R.string.styles_color_body_error)] =
            ContextCompat.getColor(app, R.color.error_color)
        defaultColorPalette[app.getString(R.string.styles_color_body_onSurface_orange)] =
            ContextCompat.getColor(app, R.color.on_surface_orange_color)
        defaultColorPalette[app.getString(R.string.styles_color_body_onSurface_accent)] =
            ContextCompat.getColor(app, R.color.on_surface_accent_color)
        defaultColorPalette[app.getString(R.string.styles_color_primary_light)] =
            ContextCompat.getColor(app, R.color.primary_light_color)
        defaultColorPalette[app.getString(R.string.styles_color_secondary_light)] =
            ContextCompat.getColor(app, R.color.secondary_light_color)
        // Both background variants and the unselected tab color use the colors whose names start
        // with bp rather than the names whose suffix matches the key.
        defaultColorPalette[app.getString(R.string.styles_color_background_variant)] =
            ContextCompat.getColor(app, R.color.bpBackgroundGrey)
        defaultColorPalette[app.getString(R.string.styles_color_background_variant_light)] =
            ContextCompat.getColor(app, R.color.bpBackgroundLightGrey)
        defaultColorPalette[app.getString(R.string.styles_color_tab_unselected)] =
            ContextCompat.getColor(app, R.color.bpTabTextColor)

        // The palette is assigned only after all overrides, so the container receives the complete
        // map.
        container.colorPalette = defaultColorPalette
        return container
    }
}
