/*
 * Draws a progress bar as a row of equal blocks, each painted in the progress color or the
 * background color according to the drawable level that ProgressBar derives from progress and max.
 * A Style holds color keys and a separated flag; it is looked up by key in the injected
 * CLMStyleContainer or passed in directly. setStyle installs a CLMProgressDrawable only for
 * separated styles, while setMax rebuilds one with max blocks once a background key is stored. The
 * drawable reads isSeparated from the enclosing bar at draw time.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ProgressBar
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.instance

open class CLMProgressBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ProgressBar(context, attrs, defStyleAttr) {

    private val resourcesResolver: CLMResourcesResolver = context.injector().instance()
    private val styleContainer: CLMStyleContainer<Style> = context.injector().instance()

    /**
     * These hold color keys, not resolved colors; 0 means no style has been applied, and setMax
     * uses that as its guard.
     */
    private var clmBackgroundColor: Int = 0
    private var progressColor: Int = 0
    private var isSeparated: Boolean = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CLMProgressBar, 0, 0)
                .apply {

                    if (hasValue(R.styleable.CLMProgressBar_clmProgressBarStyle)) {
                        setStyle(styleContainer.fromKey(
                                getResourceId(
                                        R.styleable.CLMProgressBar_clmProgressBarStyle,
                                        R.string.styles_progressbar_primary
                                )
                        ))
                    }

                    recycle()
                }
    }

    fun setStyle(styleKey: Int) {
        setStyle(styleContainer.fromKey(styleKey))
    }

    fun setStyle(style: Style) {
        clmBackgroundColor = style.backgroundColor
        progressColor = style.progressColor
        isSeparated = style.isSeparated

        // A style that is not separated keeps the existing progress drawable here and only stores
        // its keys.
        if (style.isSeparated) {
            progressDrawable = CLMProgressDrawable(
                    resourcesResolver.resolveColor(style.backgroundColor),
                    resourcesResolver.resolveColor(style.progressColor),
                    max
            )
        }
    }

    /**
     * After updating progress, this reruns ProgressBar's size handling with the current width and
     * height so the drawable bounds are recomputed.
     */
    override fun setProgress(progress: Int) {

        super.setProgress(progress)
        onSizeChanged(width, height, 0, 0)
    }

    override fun setMax(max: Int) {
        super.setMax(max)

        // Once a style is set, the drawable is rebuilt so its block count equals the new max; a
        // max of 0 gives a drawable whose loop draws nothing.
        if (clmBackgroundColor != 0) {
            progressDrawable = CLMProgressDrawable(
                resourcesResolver.resolveColor(clmBackgroundColor),
                resourcesResolver.resolveColor(progressColor),
                max
            )
        }
    }

    class Style(key: Int, val backgroundColor: Int, val progressColor: Int, val isSeparated: Boolean = false): CLMBaseStyle(key)

    inner class CLMProgressDrawable(val backgroundColor: Int,
                                    val progressColor: Int,
                                    val numberOfBlocks: Int = 10) : Drawable() {

        private val blockCount = numberOfBlocks
        private var paint = Paint()

        /**
         * Returning true reports that the drawable changed; invalidateSelf schedules a redraw with
         * the new fill.
         */
        override fun onLevelChange(level: Int): Boolean {
            invalidateSelf()
            return true
        }

        /**
         * The level runs from 0 to 10000, and block i is filled when (i+1)*10000/blockCount is at
         * most the level. At level 3500 with 10 blocks, blocks 0 to 2 are filled, but block 3
         * (threshold 4000) is not.
         */
        override fun draw(canvas: Canvas) {

            val overallWidthPx = bounds.width()

            // Block edges come from integer division of width times index: with width 200 and 10
            // blocks, block 3 starts at 60. A separated block takes 90% of its slot, ending at 78
            // and leaving a 2px gap.
            for (block in 0 until blockCount) {
                val leftSide = (overallWidthPx * block / blockCount).toFloat()
                val rightSide = if (isSeparated) {
                    leftSide + (overallWidthPx * 0.9f) / blockCount
                } else {
                    leftSide + (overallWidthPx * 1f) / blockCount
                }

                // Set proper color
                paint.color = if ((block + 1) * 10000 / blockCount <= level) {
                    progressColor
                } else {
                    backgroundColor
                }

                // Separated blocks get 6px rounded corners; the others are plain rectangles that
                // touch their neighbours.
                if (this@CLMProgressBar.isSeparated) {
                    canvas.drawRoundRect(
                            leftSide,
                            bounds.top.toFloat(),
                            rightSide,
                            bounds.bottom.toFloat(),
                            6f, 6f,
                            paint
                    )
                } else {
                    canvas.drawRect(
                            leftSide,
                            bounds.top.toFloat(),
                            rightSide,
                            bounds.bottom.toFloat(),
                            paint
                    )
                }
            }
        }

        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

}
