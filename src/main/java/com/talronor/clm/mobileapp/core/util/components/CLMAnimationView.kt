/*
 * A Lottie view that plays once per click, toggling between start and end, and takes its tint from
 * a theme color style.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.annotation.ColorRes

import com.airbnb.lottie.LottieAnimationView
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance

class CLMAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    private val clmResourcesResolver: CLMResourcesResolver = context.injector().instance()

    /**
     * Plays at unit speed up to full progress without looping; passing null to the overridden
     * setOnClickListener installs the play-on-click listener, which also makes the view clickable
     * so setStyle below adds the ripple.
     */
    init {
        speed = 1f
        setMaxProgress(1f)
        loop(false)

        setOnClickListener(null)
        val typedAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CLMTintableImageView, 0, 0)
        if (typedAttributes.hasValue(R.styleable.CLMTintableImageView_clmColorStyle)) {
            setStyle(typedAttributes.getResourceId(R.styleable.CLMTintableImageView_clmColorStyle, 0))
        }
        typedAttributes.recycle()

    }

    override fun setOnClickListener(l: OnClickListener?) {
        // While the animation runs, the call is ignored and any earlier listener stays in place.
        if (!isAnimating)
            super.setOnClickListener {
                playAnimation()
                l?.onClick(this)
            }
    }

    override fun playAnimation() {
        // The sign flip picks the direction: forward at progress 1 becomes speed -1 and plays back
        // to 0; reversed at 0 flips to forward; any mid-way progress also flips. The flip happens
        // even when already animating.
        speed *= getProperSpeedFactor()
        if (!isAnimating)
            super.playAnimation()
    }

    private fun getProperSpeedFactor(): Int {
        return if ((progress == 0F && !isReversed()) || (progress == 1F && isReversed())) 1
        else -1
    }

    private fun isReversed(): Boolean {
        return speed < 0
    }

    fun setStyle(@ColorRes colorStyle: Int) {
        imageTintList = ColorStateList.valueOf(clmResourcesResolver.resolveColor(colorStyle))
        if (isClickable) {
            initializeRippleBackground()
        }
    }

    fun initializeRippleBackground() {
        val typedValue = intArrayOf(R.attr.selectableItemBackground)
        val attributes = context.obtainStyledAttributes(typedValue)
        setBackgroundResource(attributes.getResourceId(0, 0))
        attributes.recycle()
    }

}
