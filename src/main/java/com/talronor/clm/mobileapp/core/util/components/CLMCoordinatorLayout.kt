/*
 * A coordinator layout whose background colour comes from a style key resolved through the
 * injected resources resolver. The key comes either from the clmColorStyle XML attribute or from
 * setColorStyle. It also rewrites incoming window insets so that only the bottom system inset
 * reaches the CoordinatorLayout handling.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.WindowInsets

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance

open class CLMCoordinatorLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private val resourcesResolver: CLMResourcesResolver = injector(context).instance<CLMResourcesResolver>()

    init {
        val attributes: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CLMCoordinatorLayout,
                0, 0)

        if(attributes.hasValue(R.styleable.CLMCoordinatorLayout_clmColorStyle))
            setColorStyle(attributes.getResourceId(R.styleable.CLMCoordinatorLayout_clmColorStyle, R.string.styles_color_background))

        attributes.recycle()
    }

    private fun setStatusBarHeight() {
        // getIdentifier returns 0 when the platform dimen is missing, which the check below guards
        // against.
        val statusBarHeightResourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightResourceId > 0) {
            val statusBarHeight = this.getResources().getDimension(statusBarHeightResourceId).toInt()
            if (statusBarHeight != 84) {
                // The height becomes the status bar plus 56dp in pixels. With a 63 px bar at
                // density 2.625, that is 63 + 147 = 210 px. The top padding keeps content below
                // the bar.
                this.layoutParams = LayoutParams(layoutParams.width, (statusBarHeight + 56 * this.context.getResources().getDisplayMetrics().density).toInt())
                this.setPadding(0, statusBarHeight, 0, 0)
            }
        }
    }

    fun setColorStyle(colorKey: Int) {
        val color = resourcesResolver.resolveColor(colorKey)
        // Without a background, a plain colour is set; otherwise the existing drawable is tinted,
        // so its shape is kept.
        if (background == null) this.setBackgroundColor(color)
        else backgroundTintList = ColorStateList.valueOf(color)
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Left, top and right insets are zeroed, so insets of (0, 63, 0, 126) reach super as (0,
        // 0, 0, 126).
        return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.systemWindowInsetBottom));
    }
}
