package com.talronor.clm.mobileapp.core.util.components.resources

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import com.talronor.clm.mobileapp.core.util.ClmLogger

/**
 * Turns colour and font style keys (styles_color_* and styles_font_* string ids) into colours and
 * typefaces.
 */
class CLMResourcesResolver(
    private val colorContainer: CLMColorContainer,
    private val fontContainer: CLMFontContainer,
    private val fontCache: CLMFontCache,
    private val context: Context
) {

    /**
     * A key missing from the palette resolves to black.
     */
    fun resolveColor(colorKey: Int): Int {
        val name = context.getString(colorKey)
        return colorContainer.colorPalette[name] ?: Color.BLACK.also { ClmLogger.log("No colour for style $name") }
    }

    /**
     * Sets typeface and size; a key without a font leaves the text as it is.
     */
    fun setCLMFontOnText(fontKey: Int, textView: TextView) {
        val font = fontContainer.fontsContainer[context.getString(fontKey)] ?: return
        textView.typeface = fontCache.getTypeface(context, font.fontName)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, font.size.toFloat())
    }

    companion object {
        fun convertDpToPx(dp: Int, context: Context): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
    }
}
