/*
 * A horizontal counter bounded by minStep and maxStep, with decrease and increase buttons taken
 * from an inflated layout. Every accepted change to step goes through its setter. The setter
 * redraws the number and both icon colors, then notifies the listener. Bounds come from XML
 * attributes and default to the full Int range.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.talronor.clm.mobileapp.core.R

class CLMStepper @JvmOverloads constructor(
        context : Context,
        attrs : AttributeSet? = null,
        defStyleAttr : Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The initial 1 is assigned directly, so it gets no range check, redraw or listener call; the
     * redraw at the end of init displays it.
     */
    var step: Int = 1
        set(value) {
            // Out-of-range values are dropped silently, with no redraw or callback. An in-range
            // value equal to the current one still redraws and notifies.
            if(value in minStep..maxStep) {
                field = value
                redraw()
                listener?.onValueChanged(field)
            }
        }

    /**
     * Changing the bounds later neither redraws nor clamps step.
     */
    var minStep : Int = Int.MIN_VALUE
    var maxStep : Int = Int.MAX_VALUE

    var listener : Listener? = null

    init {
        // Inflation must come first, because every later findViewById call relies on the inflated
        // children.
        inflate(context, R.layout.view_stepper, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CLMStepper, 0,0)
        minStep = typedArray.getInt(R.styleable.CLMStepper_minStep, Int.MIN_VALUE)
        maxStep = typedArray.getInt(R.styleable.CLMStepper_maxStep, Int.MAX_VALUE)
        typedArray.recycle()

        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        background = context.getDrawable(R.drawable.stepper_background)

        findViewById<FrameLayout>(R.id.clmStepperDecreaseLayout).setOnClickListener {
            decrease()
        }
        findViewById<FrameLayout>(R.id.clmStepperIncreaseLayout).setOnClickListener {
            increase()
        }

        redraw()
    }

    fun increase() {
        // The guard keeps step++ from overflowing at Int.MAX_VALUE. For example, with min 0 and
        // max 3, increase at step 3 does nothing; decrease then gives 2 and the listener receives
        // 2.
        if(step < maxStep) {
            step++
        }
    }

    fun decrease() {
        if(step > minStep) {
            step--
        }
    }

    private fun redraw() {
        findViewById<CLMLabel>(R.id.clmStepperText).text = step.toString()
        // An icon dims to the variant color only when its direction is exhausted. For example, at
        // step == minStep the decrease icon dims while the increase icon stays secondary.
        if(step > minStep) {
            findViewById<CLMTintableImageView>(R.id.clmStepperDecreaseIcon).run {
                setStyle(R.string.styles_color_secondary)
            }
        } else {
            findViewById<CLMTintableImageView>(R.id.clmStepperDecreaseIcon).run {
                setStyle(R.string.styles_color_onSurface_variant)
            }
        }
        if(step < maxStep) {
            findViewById<CLMTintableImageView>(R.id.clmStepperIncreaseIcon).run {
                setStyle(R.string.styles_color_secondary)
            }
        } else {
            findViewById<CLMTintableImageView>(R.id.clmStepperIncreaseIcon).run {
                setStyle(R.string.styles_color_onSurface_variant)
            }
        }
    }

    interface Listener {
        fun onValueChanged(value: Int)
    }
}
