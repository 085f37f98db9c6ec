package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver

object SpannableStringUtil {

    /**
     * One piece of a composed text; span, when given, covers just this piece.
     */
    data class SpannableText(val text: String, val span: Any? = null, val flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    /**
     * A span laid over the whole composed text. A null span is skipped.
     */
    data class SpannableSpan(val span: Any?, val flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    /**
     * Joins the texts with single spaces, each with its own span, then lays spanAttributes over
     * the whole.
     */
    fun createMoreHeaderText(texts: List<SpannableText>, spanAttributes: List<SpannableSpan> = listOf()): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        texts.forEachIndexed { index, part ->
            if (index > 0) builder.append(" ")
            val start = builder.length
            builder.append(part.text)
            part.span?.let { builder.setSpan(it, start, builder.length, part.flags) }
        }
        spanAttributes.forEach { attribute ->
            attribute.span?.let { builder.setSpan(it, 0, builder.length, attribute.flags) }
        }
        return builder
    }

    fun createDateValidUntilText(date: String, context: Context, styleResolver: CLMResourcesResolver): SpannableString =
        createDateText(context.getString(R.string.labels_offersNews_label_validUntil, date), date, styleResolver)

    fun createDateValidFromText(date: String, context: Context, styleResolver: CLMResourcesResolver): SpannableString =
        createDateText(context.getString(R.string.labels_offersNews_label_validFrom, date), date, styleResolver)

    /**
     * The date inside the label is drawn bold in the primary colour.
     */
    private fun createDateText(label: String, date: String, styleResolver: CLMResourcesResolver): SpannableString {
        val spannable = SpannableString(label)
        val start = label.lastIndexOf(date)
        if (date.isNotEmpty() && start >= 0) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + date.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(
                ForegroundColorSpan(styleResolver.resolveColor(R.string.styles_color_primary)),
                start, start + date.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * Highlights, ignoring case, the range from the first occurrence of highlightStart to the end
     * of the first occurrence of highlightEnd, in bold and the primary colour. Nothing is marked
     * when either is missing or the end comes before the start.
     */
    fun makeTextHighlighted(textView: TextView, highlightStart: String, highlightEnd: String) {
        val spannable = SpannableString(textView.text.toString())
        val start = spannable.indexOf(highlightStart, ignoreCase = true)
        val end = spannable.indexOf(highlightEnd, ignoreCase = true)
        if (highlightStart.isNotEmpty() && start >= 0 && end >= start) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end + highlightEnd.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(textView.context, R.color.primary_color)),
                start, end + highlightEnd.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = spannable
    }
}
