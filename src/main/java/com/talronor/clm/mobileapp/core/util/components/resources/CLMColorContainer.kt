package com.talronor.clm.mobileapp.core.util.components.resources

/**
 * Colours by style name, the text of a styles_color_* string. The palette can be replaced at run
 * time, for instance by colours sent from the server.
 */
class CLMColorContainer {
    var colorPalette: Map<String, Int> = mapOf()
}
