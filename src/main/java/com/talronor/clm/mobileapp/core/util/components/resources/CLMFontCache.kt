package com.talronor.clm.mobileapp.core.util.components.resources

import android.content.Context
import android.graphics.Typeface
import com.talronor.clm.mobileapp.core.util.ClmLogger

/**
 * Loads each font asset once. A font missing from the assets falls back to the default typeface.
 */
class CLMFontCache {

    private val typefaces = HashMap<String, Typeface>()

    fun getTypeface(context: Context, fontName: String): Typeface = synchronized(typefaces) {
        typefaces.getOrPut(fontName) {
            try {
                Typeface.createFromAsset(context.assets, "font/$fontName.otf")
            } catch (e: RuntimeException) {
                ClmLogger.log("Font $fontName not found: ${e.message}")
                Typeface.DEFAULT
            }
        }
    }
}
