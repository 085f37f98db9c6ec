/*
 * A TextView that applies a CLM style and can color substrings of its current text or make them
 * clickable. The style sets color and font through an injected resolver and style container. A
 * style and a link text can come from XML attributes when the view is constructed. renderLink and
 * renderLinks search whatever text is set when they are called, so the text has to be set first.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.instance

class CLMLabel @JvmOverloads constructor(context: Context,
                                         attrs: AttributeSet? = null,
                                         defStyleAttr: Int = 0)
    : TextView(context, attrs, defStyleAttr) {

    /**
     * Property initializers run before the init block, so both injected objects are ready when the
     * XML style is applied there.
     */
    internal val resourcesResolver: CLMResourcesResolver = context.injector().instance()
    private val styleContainer: CLMStyleContainer<Style> = context.injector().instance()

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.CLMLabel, 0, 0).apply {
            if (hasValue(R.styleable.CLMLabel_clmLabelStyle)) {
                setStyle(styleContainer.fromKey(getResourceId(R.styleable.CLMLabel_clmLabelStyle, 0)))
            }
            if (hasValue(R.styleable.CLMLabel_linkText)) {
                getString(R.styleable.CLMLabel_linkText)?.let { renderLink(it) }
            }

            // The TypedArray is recycled only after every attribute has been read.
            recycle()
        }
    }

    /**
     * Colors only the first occurrence of linkText with the resolved color. When the text is null
     * or does not contain linkText, it only logs. For example, "Read terms" with link "terms"
     * colors the range 5 to 10.
     */
    fun renderLink(linkText: String, @IdRes keyRes: Int = R.string.styles_color_secondary) {
        val defaultColor = currentTextColor
        val linkIdx = text?.indexOf(linkText)
        if (linkIdx == null || linkIdx == -1) {
            ClmLogger.log("CLMLabel given link text not found")
        } else {
            SpannableString(text).also {
                it.setSpan(ForegroundColorSpan(resourcesResolver.resolveColor(keyRes)), linkIdx, linkIdx + linkText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setText(it, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * Each triple holds a substring, its click listener and a color key. Only the first occurrence
     * of each substring becomes clickable, and substrings not found are skipped without a log.
     */
    fun renderLinks(vararg links: Triple<String, OnClickListener, Int>) {
        val spannableStr = SpannableString(text)
        for (triple in links) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    (widget as TextView).apply {
                        // Collapsing the selection to index 0 keeps the clicked span from staying
                        // highlighted.
                        Selection.setSelection(text as Spannable, 0)

                        invalidate()
                    }
                    triple.second.onClick(widget)

                }

                override fun updateDrawState(ds: TextPaint) {
                    // The color is resolved again on every draw, and the underline is dropped.
                    ds.color = resourcesResolver.resolveColor(triple.third)
                    ds.isUnderlineText = false
                }
            }

            var startIndex = text.toString().indexOf(triple.first)
            if(startIndex>-1)
                spannableStr.setSpan(clickableSpan, startIndex, startIndex+triple.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }

        // ClickableSpan receives clicks only when a LinkMovementMethod is set.
        movementMethod = LinkMovementMethod.getInstance()
        setText(spannableStr, TextView.BufferType.SPANNABLE)
    }

    fun setStyle(@IdRes styleKey: Int) {
        setStyle(styleContainer.fromKey(styleKey))
    }

    /**
     * Applies only the color and the font; other text attributes stay as they are.
     */
    fun setStyle(style: Style) {
        setTextColor(resourcesResolver.resolveColor(style.color))
        resourcesResolver.setCLMFontOnText(style.font, this)
    }

    private fun addRippleBackground() {
        val attrs = intArrayOf(R.attr.selectableItemBackground)
        val ta = context.obtainStyledAttributes(attrs);
        setBackgroundResource(ta.getResourceId(0, 0));
        ta.recycle();
    }

    /**
     * The key lets CLMStyleContainer.fromKey find this style, color is a key passed to
     * resolveColor and font is passed to setCLMFontOnText.
     */
    class Style(
            key: Int,
            val color: Int,
            val font: Int
    ) : CLMBaseStyle(key)
}
