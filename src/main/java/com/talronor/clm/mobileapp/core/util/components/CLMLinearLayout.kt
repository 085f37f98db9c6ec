/*
 * Gives a LinearLayout a background color taken from a style key, which the injected
 * CLMResourcesResolver turns into a color. The key comes from the clmColorStyle XML attribute or
 * from a later call to setColorStyle. Incoming window insets are cut down to the bottom edge
 * before the standard layout handles them.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance

open class CLMLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val resourcesResolver: CLMResourcesResolver = context.injector().instance()

    init {
        // The style is applied only when clmColorStyle is present in XML; otherwise the background
        // stays as inflated.
        context.obtainStyledAttributes(
            attrs, R.styleable.CLMLinearLayout, 0, 0
        ).apply {
            if (hasValue(R.styleable.CLMLinearLayout_clmColorStyle)) {
                setColorStyle(getResourceId(
                    R.styleable.CLMLinearLayout_clmColorStyle,
                    R.string.styles_color_background
                ))
            }

            recycle()
        }
    }

    fun setColorStyle(colorKey: Int) {
        val color = resourcesResolver.resolveColor(colorKey)

        // Without a background drawable the color is set directly, otherwise the drawable is tinted
        if (background == null) {
            setBackgroundColor(color)
        } else {
            backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * Keeps only the bottom system window inset, so insets of top 24 and bottom 48 reach
     * LinearLayout as 0, 0, 0, 48.
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val newInsets =
            insets.replaceSystemWindowInsets(
                0, 0,
                0, insets.systemWindowInsetBottom
            )

        return super.onApplyWindowInsets(newInsets)
    }

}
