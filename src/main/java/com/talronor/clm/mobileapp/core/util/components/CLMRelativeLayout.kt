/*
 * A RelativeLayout that can paint its background from a color key given in XML or code, resolved
 * through an injected CLMResourcesResolver. It passes only the bottom system window inset on to
 * the default inset handling.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.RelativeLayout
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance

open class CLMRelativeLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val resoucesResolver: CLMResourcesResolver = context.injector().instance()

    init {
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CLMRelativeLayout,
                0, 0)
        // The background is left alone when clmColorStyle is absent. The default id is used only
        // if the attribute holds no resource id.
        if (typedArray.hasValue(R.styleable.CLMRelativeLayout_clmColorStyle)) {
            setColorStyle(typedArray.getResourceId(R.styleable.CLMRelativeLayout_clmColorStyle, R.string.styles_color_background))
        }
        typedArray.recycle()
    }

    fun setColorStyle(colorKey: Int) {
        val color = resoucesResolver.resolveColor(colorKey)
        setBackgroundColor(color)
    }

    // Keeps only the bottom system inset
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // For example, a top inset of 48 and a bottom inset of 120 become 0 and 120.
        val cutout = insets.replaceSystemWindowInsets(0, 0, 0, insets.systemWindowInsetBottom)
        return super.onApplyWindowInsets(cutout)
    }
}
