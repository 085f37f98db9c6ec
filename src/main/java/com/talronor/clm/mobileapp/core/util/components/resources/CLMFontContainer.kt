package com.talronor.clm.mobileapp.core.util.components.resources

/**
 * Fonts by style name, the text of a styles_font_* string.
 */
class CLMFontContainer {
    var fontsContainer: Map<String, CLMFont> = mapOf()
}
