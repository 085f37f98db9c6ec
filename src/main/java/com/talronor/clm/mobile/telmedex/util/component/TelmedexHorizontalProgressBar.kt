/*
 * Draws a row of evenly spaced horizontal line segments, elementsNumber of them, with
 * selectedProgress segments in the selected color and the rest in the unselected color. onMeasure
 * stores the measured width and height, prepareColors builds one color per segment, and onDraw
 * paints the segments at half the height. Every setter that changes the segment count or the
 * selection rebuilds the colors before calling invalidate, because onDraw indexes the colors list
 * by segment. In right-to-left layouts the selected segments are taken from the end instead of the
 * start.
 */
package com.talronor.clm.mobile.telmedex.util.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.talronor.clm.mobile.telmedex.R

class TelmedexHorizontalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Holds a resolved color value from getColor rather than a resource id; selectedColorResource
     * works the same way.
     */
    private var unselectedColorResource: Int = 0
    private var selectedColorResource: Int = 0
    private var parentWidth: Int = 0
    private var parentHeight: Int = 0
    private var paint = Paint()
    private var elementsNumber = 2
    private val colors = ArrayList<Int>()
    private var selectedProgress = 1
    private var unselectedProgress = elementsNumber - selectedProgress
    private var reverse = false

    init {

        // Set before getAttr so that the first prepareColors call already knows the layout
        // direction.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            reverse = true
        getAttr(attrs, defStyle)

    }

    private fun getAttr(attrs: AttributeSet?, defStyle: Int) {
        val styledAttr = context.obtainStyledAttributes(attrs, R.styleable.TelmedexHorizontalProgressBar, defStyle, 0)
        unselectedColorResource = styledAttr.getColor(R.styleable.TelmedexHorizontalProgressBar_unselectedColor, 0)
        selectedColorResource = styledAttr.getColor(R.styleable.TelmedexHorizontalProgressBar_selectedColor, 0)
        // The progress attribute sets the number of segments and defaults to 2.
        elementsNumber = styledAttr.getInteger(R.styleable.TelmedexHorizontalProgressBar_progress, 2)
        prepareColors()

        // Line thickness in pixels for every segment.
        paint.strokeWidth = 20f
        styledAttr.recycle()
    }

    private fun prepareColors() {
        colors.clear()
        // With 4 segments and 1 selected, this branch gives unselected, unselected, unselected,
        // selected; the left-to-right branch gives selected followed by three unselected.
        if (reverse) {
            for (i in 1..elementsNumber) {
                if (i > elementsNumber - selectedProgress) {
                    colors.add(selectedColorResource)
                } else
                    colors.add(unselectedColorResource)
            }
        } else {
            for (i in 1..elementsNumber) {
                if (i <= selectedProgress) {
                    colors.add(selectedColorResource)
                } else
                    colors.add(unselectedColorResource)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Vertical centre, used as the y coordinate of every segment.
        val x = (parentHeight / 2).toFloat()
        val elementSize = parentWidth / elementsNumber
        // For example, a width of 300 with 3 segments gives elementSize 100 and margin 10, so the
        // lines run 10–90, 100–190 and 200–290.
        val marginSize: Int = elementSize / 10
        var start = marginSize.toFloat()
        var filled = (elementSize - (marginSize * 2)).toFloat()
        var stop = (start + filled)
        for (i in 1..elementsNumber) {
            paint.color = colors[i-1]
            canvas.drawLine(start, x, stop, x, paint)
            start = marginSize + stop
            stop = (marginSize + filled) + start
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Only records the sizes; the default measurement still decides the view's actual size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Sets the segment count and leaves selectedProgress as it is.
     */
    fun setProgress(progress: Int) {
        this.elementsNumber = progress
        prepareColors()
        invalidate()
    }

    fun select() {
        // Keeps selectedProgress within 1..elementsNumber; at either end, select and decline do
        // nothing and do not redraw.
        if (selectedProgress < elementsNumber) {
            selectedProgress++
            unselectedProgress = elementsNumber - selectedProgress
            prepareColors()
            invalidate()
        }
    }

    fun decline() {
        if (selectedProgress > 1) {
            selectedProgress--
            unselectedProgress = elementsNumber - selectedProgress
            prepareColors()
            invalidate()
        }
    }

    fun getProgress(): Int = elementsNumber

    fun getSelectedProgress(): Int = selectedProgress

    /**
     * Takes the value as given; any value at or above elementsNumber colors every segment as
     * selected.
     */
    fun setSelectedProgress(selectProgress: Int) {
        this.selectedProgress = selectProgress
        prepareColors()
        invalidate()
    }


}
