/*
 * Fills HTML-styled string resources with arguments while keeping their styling. The text is
 * turned into HTML, stripped of its outer paragraph, filled by String.format, then parsed back to
 * styled text.
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.text.Spanned
import android.text.SpannedString
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

object TelmedexTextUtils {
    fun Spanned.toHtmlWithoutParagraphs(): String {
        // Keeps only the text between the first <p dir="ltr"> and the last </p>.
        return HtmlCompat.toHtml(this, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
                .substringAfter("<p dir=\"ltr\">")
                .substringBeforeLast("</p>")
    }

    fun Context.getText(@StringRes id: Int, vararg args: Any?): CharSequence {
        return HtmlCompat.fromHtml(
                String.format(
                        SpannedString(this@getText.getText(id)).toHtmlWithoutParagraphs(),
                        *args.map { if (it is Spanned) it.toHtmlWithoutParagraphs() else it }.toTypedArray()
                )
                , HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
}
