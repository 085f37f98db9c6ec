/*
 * Turns one or two phrases inside a TextView's current text into tappable links. Each phrase is
 * found by case-insensitive search for a start string and an end string. The range runs from the
 * first occurrence of the start string to the end of the first occurrence of the end string, and
 * it gets a ClickableSpan drawn bold, without underline, in the primary color. The text is then
 * set back as a SpannableString, with LinkMovementMethod so that taps reach the spans. The
 * CLMLabel overloads just forward to the TextView versions.
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMLabel

object ClickableSpanUtils {

    fun makeTextClickable(
        textView: TextView,
        firstSpanTextStart: String,
        firstSpanTextEnd: String,
        listener: () -> Unit
    ) {
        // toString() drops any styling already on the text, so only the spans added here remain
        // after the text is set back.
        val spannable = SpannableString(textView.text.toString())
        val firstSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                listener.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                // The base ClickableSpan applies the link color and an underline; the block below
                // then replaces both.
                super.updateDrawState(ds)
                ds.apply {
                    isFakeBoldText = true
                    isUnderlineText = false
                    bgColor = ContextCompat.getColor(textView.context, android.R.color.transparent)
                    color = ContextCompat.getColor(textView.context, R.color.primary_color)
                }
            }
        }

        val firstSpanStartIndex =
            spannable.indexOf(
                string = firstSpanTextStart,
                startIndex = 0,
                ignoreCase = true
            )
        val firstSpanEndIndex =
            spannable.indexOf(
                string = firstSpanTextEnd,
                startIndex = 0,
                ignoreCase = true
            )
        // If either string is missing, or the first match of the end string comes before the start
        // string, no span is set and the text stays plain. Both searches begin at 0.
        if (firstSpanStartIndex >= 0 && firstSpanEndIndex >= 0 && firstSpanStartIndex <= firstSpanEndIndex)
            spannable.setSpan(
                firstSpan,
                firstSpanStartIndex,
                firstSpanEndIndex + firstSpanTextEnd.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )

        // Pressed and enabled states both map to the primary color, so the link keeps the same
        // color while it is being tapped.
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(textView.context, R.color.primary_color),
            ContextCompat.getColor(textView.context, R.color.primary_color)
        )
        textView.setLinkTextColor(ColorStateList(colorStates, colors))
        // Without LinkMovementMethod, touches on the TextView are not sent to the ClickableSpan
        // and onClick never runs.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannable
    }

    fun makeTextClickable(
        clmLabel: CLMLabel,
        firstSpanTextStart: String,
        firstSpanTextEnd: String,
        listener: () -> Unit
    ) {
        // The cast only changes which overload is chosen; the label is handled exactly like a
        // plain TextView.
        makeTextClickable(
            clmLabel as TextView,
            firstSpanTextStart,
            firstSpanTextEnd,
            listener
        )
    }

    /**
     * Same as the one-phrase version, but with two phrases; the listener gets 0 for a tap on the
     * first phrase and 1 for a tap on the second.
     */
    fun makeTextClickable(
        textView: TextView,
        firstSpanTextStart: String,
        firstSpanTextEnd: String,
        secondSpanTextStart: String,
        secondSpanTextEnd: String,
        listener: (position: Int) -> Unit
    ) {
        val spannable = SpannableString(textView.text.toString())
        val firstSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                listener.invoke(0)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.apply {
                    isFakeBoldText = true
                    isUnderlineText = false
                    bgColor = ContextCompat.getColor(textView.context, android.R.color.transparent)
                    color = ContextCompat.getColor(textView.context, R.color.primary_color)
                }
            }
        }
        val secondSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                listener.invoke(1)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.apply {
                    isFakeBoldText = true
                    isUnderlineText = false
                    bgColor = ContextCompat.getColor(textView.context, android.R.color.transparent)
                    color = ContextCompat.getColor(textView.context, R.color.primary_color)
                }
            }
        }
        val firstSpanStartIndex =
            spannable.indexOf(
                string = firstSpanTextStart,
                startIndex = 0,
                ignoreCase = true
            )
        val firstSpanEndIndex =
            spannable.indexOf(
                string = firstSpanTextEnd,
                startIndex = 0,
                ignoreCase = true
            )
        val secondSpanStartIndex =
            spannable.indexOf(
                string = secondSpanTextStart,
                startIndex = 0,
                ignoreCase = true
            )
        val secondSpanEndIndex =
            spannable.indexOf(
                string = secondSpanTextEnd,
                startIndex = 0,
                ignoreCase = true
            )
        // Each phrase is checked on its own, so one phrase can become a link while the other is
        // left plain.
        if (firstSpanStartIndex >= 0 && firstSpanEndIndex >= 0 && firstSpanStartIndex <= firstSpanEndIndex)
            spannable.setSpan(
                firstSpan,
                firstSpanStartIndex,
                firstSpanEndIndex + firstSpanTextEnd.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
        // The second range is found from index 0 as well, not after the first phrase, so both
        // phrases may match in either order in the text.
        if (secondSpanStartIndex >= 0 && secondSpanEndIndex >= 0 && secondSpanStartIndex <= secondSpanEndIndex)
            spannable.setSpan(
                secondSpan,
                secondSpanStartIndex,
                secondSpanEndIndex + secondSpanTextEnd.length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(textView.context, R.color.primary_color),
            ContextCompat.getColor(textView.context, R.color.primary_color)
        )
        textView.setLinkTextColor(ColorStateList(colorStates, colors))
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannable
    }

    fun makeTextClickable(
        clmLabel: CLMLabel,
        firstSpanTextStart: String,
        firstSpanTextEnd: String,
        secondSpanTextStart: String,
        secondSpanTextEnd: String,
        listener: (position: Int) -> Unit
    ) {
        // Passing a CLMLabel as textView selects the two-phrase TextView overload.
        makeTextClickable(
            textView = clmLabel,
            firstSpanTextStart = firstSpanTextStart,
            firstSpanTextEnd = firstSpanTextEnd,
            secondSpanTextStart = secondSpanTextStart,
            secondSpanTextEnd = secondSpanTextEnd,
            listener = listener
        )
    }


}
