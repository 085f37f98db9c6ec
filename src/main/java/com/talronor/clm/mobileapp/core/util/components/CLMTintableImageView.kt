/*
 * Image view tinted with a color resolved from an XML style or from setStyle, which adds the theme
 * ripple background when the view is clickable. It can also log an analytics event on each click.
 * The event name is read at inflation, so setOnClickListener wraps only listeners set after
 * construction.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance

class CLMTintableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clmResourcesResolver: CLMResourcesResolver = context.injector().instance()
    private var analyticEvent: String? = null

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CLMTintableImageView, 0, 0)
        if (typedArray.hasValue(R.styleable.CLMTintableImageView_clmColorStyle)) {
            val colorStyle = typedArray.getResourceId(
                R.styleable.CLMTintableImageView_clmColorStyle,
                0
            )
            // The View constructor has already applied XML clickability at this point, so a
            // clickable view gets its ripple during inflation.
            setStyle(colorStyle)
        }
        if (typedArray.hasValue(R.styleable.CLMTintableImageView_clmAnalyticEvent)) {
            analyticEvent = typedArray.getString(R.styleable.CLMTintableImageView_clmAnalyticEvent)
        }
        typedArray.recycle()
    }

    fun setStyle(colorStyle: Int) {
        // Calling setStyle again retints the image; the ripple is added only if the view is
        // clickable at that moment.
        setImageTintList(ColorStateList.valueOf(clmResourcesResolver.resolveColor(colorStyle)))
        if (isClickable) {
            initializeRippleBackground()
        }
    }

    fun initializeRippleBackground() {
        val rippleAttribute = intArrayOf(R.attr.selectableItemBackground)
        // Resolves the theme attribute to a drawable resource id; if the theme lacks it, id 0
        // clears the background.
        val typedArray = context.obtainStyledAttributes(rippleAttribute)
        setBackgroundResource(typedArray.getResourceId(0, 0))
        typedArray.recycle()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Copied to a local so the lambda sees a stable non-null value; ClmAnalytics is looked up
        // at click time, and if l is null only the event is logged.
        val analyticEvent = this.analyticEvent
        if (analyticEvent != null) {
            // Log the configured analytics event before delegating the click
            super.setOnClickListener { view ->
                context.injector().instance<ClmAnalytics>()
                    .logButtonClickEvent(analyticEvent)
                l?.onClick(view)
            }
        } else {
            super.setOnClickListener(l)
        }
    }
}
