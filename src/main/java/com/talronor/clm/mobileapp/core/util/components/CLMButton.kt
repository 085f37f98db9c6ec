/*
 * A themed button whose look comes from a Style object, picked from CLMStyleContainer by a key set
 * in XML or code, and whose clicks can log an analytics event first. Resolver and container are
 * injected at construction; the clmAnalyticEvent attribute is read once in init and then read by
 * each later setOnClickListener call.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.instance

class CLMButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?= null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val resourcesResolver: CLMResourcesResolver = context.injector().instance()
    private val styleContainer: CLMStyleContainer<Style> = context.injector().instance()

    private var analyticEvent: String? = null

    init {
        // clmButtonStyle holds a resource id used as the style key; without it no style is
        // applied.
        val typedAttributes = context.obtainStyledAttributes(attrs, R.styleable.CLMButton, 0, 0)
        if(typedAttributes.hasValue(R.styleable.CLMButton_clmButtonStyle)){
            setStyle(styleContainer.fromKey(typedAttributes.getResourceId(R.styleable.CLMButton_clmButtonStyle, 0)))
        }
        if(typedAttributes.hasValue(R.styleable.CLMButton_clmAnalyticEvent)) {
            analyticEvent = typedAttributes.getString(R.styleable.CLMButton_clmAnalyticEvent)
        }
        typedAttributes.recycle()
    }

    fun setStyle(clmStyleKey: Int) {
        setStyle(styleContainer.fromKey(clmStyleKey))
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The event name is checked when the listener is set; if present, each click logs it
        // before calling l, even when l is null.
        analyticEvent?.let { eventName ->
            super.setOnClickListener { view ->
                val clmAnalytics: ClmAnalytics = context.injector().instance()
                clmAnalytics.logButtonClickEvent(eventName)
                l?.onClick(view)
            }
        } ?: super.setOnClickListener(l)
    }

    fun setStyle(clmStyle: Style) {
        gravity = Gravity.CENTER
        elevation = CLMResourcesResolver.convertDpToPx(clmStyle.elevation, context).toFloat()
        alpha = clmStyle.opacity
        // Zero means unset: a background drawable is tinted only if backgroundColor is also set.
        if (clmStyle.backgroundRes != 0) {
            setBackgroundResource(clmStyle.backgroundRes)
            if (clmStyle.backgroundColor != 0) {
                backgroundTintList = ColorStateList.valueOf(resourcesResolver.resolveColor(clmStyle.backgroundColor))
            }
        } else {
            // With no drawable, the transparent color is replaced by the theme's
            // selectableItemBackground; an id of 0 from a theme without it clears the background.
            setBackgroundColor(resourcesResolver.resolveColor(R.string.styles_color_transparent))
            val typedValue = intArrayOf(R.attr.selectableItemBackground)
            val attributes = context.obtainStyledAttributes(typedValue)
            setBackgroundResource(attributes.getResourceId(0, 0))
            attributes.recycle()
        }
        resourcesResolver.setCLMFontOnText(clmStyle.font, this)
        setTextColor(resourcesResolver.resolveColor(clmStyle.fontColor))
    }

    /**
     * Only key, font and fontColor are required; the others default to 0 for none and opacity 1.0,
     * applied as full alpha.
     */
    class Style(
        key: Int,
        @StringRes val font: Int,
        @ColorRes val fontColor: Int,
        @DrawableRes val backgroundRes: Int = 0,
        @ColorRes val backgroundColor: Int = 0,
        @DimenRes val elevation : Int = 0,
        val opacity: Float = 1.0F
    ) : CLMBaseStyle(key) {

    }
    
}
