/*
 * A two-thumb range slider drawn directly on a canvas, with colours taken from an injected style
 * container and resolver. Setters stage values, and apply() clamps and commits them. On touch-down
 * it picks the nearer thumb, then moves it on each move while keeping min at or below max. It
 * reports every change to the change listener and the final range on release or cancel. Both
 * listeners receive values truncated to Long.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMRangeSeekbarStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.talronor.clm.mobileapp.core.util.injector

/**
 * Called on every change, including at registration and on apply().
 */
interface OnRangeSeekbarChangeListener {
    fun valueChanged(minValue: Number, maxValue: Number)
}

/**
 * Called once per gesture, when the finger lifts or the gesture is cancelled.
 */
interface OnRangeSeekbarFinalValueListener {
    fun finalValue(minValue: Number, maxValue: Number)
}

/**
 * A bar with two thumbs that select a range between 0 and maxValue. Setters are staged and take
 * effect on apply().
 */
class CLMRangeSeekbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Both dependencies come from the context's Kodein injector during construction.
     */
    private val resourcesResolver: CLMResourcesResolver = context.injector().instance()
    private val styleContainer: CLMStyleContainer<Style> = context.injector().instance()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 10 dp in pixels. It is also the stroke width basis and the inset at each end of the track.
     */
    private val thumbRadius = CLMResourcesResolver.convertDpToPx(10, context).toFloat()

    /**
     * Readable from outside but changed only by apply().
     */
    var maxValue = 100f
        private set
    private var minSelected = 0f
    private var maxSelected = 100f
    /**
     * apply() copies these staged values. After a drag, a bare apply() therefore resets the thumbs
     * to the last staged start values.
     */
    private var pendingMax = maxValue
    private var pendingMinStart = minSelected
    private var pendingMaxStart = maxSelected
    /**
     * Null when no gesture is active; otherwise true for the min thumb and false for the max
     * thumb.
     */
    private var draggingMin: Boolean? = null
    private var changeListener: OnRangeSeekbarChangeListener? = null
    private var finalListener: OnRangeSeekbarFinalValueListener? = null

    init {
        trackPaint.strokeWidth = thumbRadius / 2
        rangePaint.strokeWidth = thumbRadius / 2
        // Uses the PRIMARY style until setStyle is called again.
        setStyle(styleContainer.fromKey(CLMRangeSeekbarStyle.PRIMARY))
    }

    fun setStyle(style: Style) {
        trackPaint.color = resourcesResolver.resolveColor(style.barColor)
        rangePaint.color = resourcesResolver.resolveColor(style.barHighlightColor)
        invalidate()
    }

    /**
     * Returns this for chaining and has no effect until apply().
     */
    fun setMaxValue(value: Float) = apply { pendingMax = value }

    /**
     * Same as setMaxValue.
     */
    fun setMaxValue_2(value: Float) = setMaxValue(value)

    fun setMinStartValue(value: Float) = apply { pendingMinStart = value }

    fun setMaxStartValue(value: Float) = apply { pendingMaxStart = value }

    fun setStartValue(minValue: Float, maxValue: Float) = setMinStartValue(minValue).setMaxStartValue(maxValue)

    fun apply() {
        maxValue = pendingMax
        // Clamps min first, then max. With maxValue 50 and staged starts 60 and 40, both become
        // 50. A negative maxValue makes coerceIn throw IllegalArgumentException.
        minSelected = pendingMinStart.coerceIn(0f, maxValue)
        maxSelected = pendingMaxStart.coerceIn(minSelected, maxValue)
        notifyChanged()
        invalidate()
    }

    fun setOnRangeSeekbarChangeListener(listener: OnRangeSeekbarChangeListener) {
        changeListener = listener
        // Fires at once with the current range.
        notifyChanged()
    }

    fun setOnRangeSeekbarFinalValueListener(listener: OnRangeSeekbarFinalValueListener) {
        finalListener = listener
    }

    /**
     * toLong truncates, so 42.9 is reported as 42.
     */
    private fun notifyChanged() = changeListener?.valueChanged(minSelected.toLong(), maxSelected.toLong())

    /**
     * With width 300, no padding, thumbRadius 20 and maxValue 100, value 50 gives 20 + 260 × 0.5 =
     * 150. A maxValue of 0 puts every value at the left end.
     */
    private fun xOf(value: Float): Float =
        paddingLeft + thumbRadius + (width - paddingLeft - paddingRight - 2 * thumbRadius) * (if (maxValue > 0) value / maxValue else 0f)

    /**
     * Inverse of xOf, clamped to 0..maxValue. In the example above, x 150 gives 50. A zero or
     * negative track width gives 0.
     */
    private fun valueOf(x: Float): Float {
        val trackWidth = width - paddingLeft - paddingRight - 2 * thumbRadius
        if (trackWidth <= 0) return 0f
        return ((x - paddingLeft - thumbRadius) / trackWidth * maxValue).coerceIn(0f, maxValue)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        // Draws the track first, then the selected range over it, then the thumbs on top.
        canvas.drawLine(xOf(0f), y, xOf(maxValue), y, trackPaint)
        canvas.drawLine(xOf(minSelected), y, xOf(maxSelected), y, rangePaint)
        canvas.drawCircle(xOf(minSelected), y, thumbRadius, rangePaint)
        canvas.drawCircle(xOf(maxSelected), y, thumbRadius, rangePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN ->
                draggingMin = Math.abs(event.x - xOf(minSelected)) <= Math.abs(event.x - xOf(maxSelected))
            MotionEvent.ACTION_MOVE -> {
                val value = valueOf(event.x)
                // If no thumb was picked, because there was no DOWN event, the move goes to the
                // max thumb.
                if (draggingMin == true) minSelected = value.coerceAtMost(maxSelected)
                else maxSelected = value.coerceAtLeast(minSelected)
                notifyChanged()
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                draggingMin = null
                // Reports the final range even if nothing moved.
                finalListener?.finalValue(minSelected.toLong(), maxSelected.toLong())
            }
        }
        // Consumes every event so that the view keeps receiving the gesture.
        return true
    }

    /**
     * setStyle passes both colours through resolveColor.
     */
    class Style(key: Int, val barColor: Int, val barHighlightColor: Int) : CLMBaseStyle(key)
}
