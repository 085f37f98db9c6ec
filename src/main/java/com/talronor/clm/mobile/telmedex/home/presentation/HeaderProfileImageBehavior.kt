/*
 * Moves and resizes a view inside a CoordinatorLayout as an AppBarLayout scrolls, blending an
 * expanded position and size into a collapsed one. The CoordinatorLayout ties the child to the
 * AppBarLayout through layoutDependsOn, then calls onDependentViewChanged on every change. The
 * first such call runs initValues, which fixes the sizes from dimension resources and the
 * coordinates from the placeholder views or from preset values. Placeholders or coordinates must
 * be set before that first change, because they are never read again.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.talronor.clm.mobile.telmedex.R
import com.google.android.material.appbar.AppBarLayout

class HeaderProfileImageBehavior(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    private var initialized = false
    private var layoutDirection = View.LAYOUT_DIRECTION_LTR
    var profileImageSize: Float = 0f
    var profileImageSizeSmall: Float = 0f
    /**
     * Start is the expanded position and end the collapsed one; each stays NO_VALUE until a caller
     * sets it or initValues reads it from a placeholder.
     */
    var startY = NO_VALUE
    var startX = NO_VALUE
    var endY = NO_VALUE
    var endX = NO_VALUE
    var startPlaceholder: View? = null
    var endPlaceholder: View? = null

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is AppBarLayout) {
            initValues(child)
            val totalScrollRange = dependency.totalScrollRange
            // This is 1 when the bar is fully expanded (y = 0) and 0 when it is fully collapsed;
            // for example, totalScrollRange 200 and y -50 give 0.75.
            val animationValue = 1 - Math.abs(dependency.y) / totalScrollRange
            val startXValue = startX
            val endXValue = endX
            val startYValue = startY
            val endYValue = endY
            val startSize = profileImageSize
            val endSize = profileImageSizeSmall

            val xPosition = endXValue + (startXValue - endXValue) * animationValue
            val yPosition = endYValue + (startYValue - endYValue) * animationValue
            val lp = child.layoutParams as CoordinatorLayout.LayoutParams
            // The size is interpolated the same way: with sizes 120 and 40 at 0.75, the result is
            // 40 + 80 × 0.75 = 100.
            val currentMargin = endSize + (startSize - endSize) * animationValue

            lp.width = currentMargin.toInt()
            lp.height = currentMargin.toInt()

            // In right-to-left layouts the x offset goes into the right margin, which matches the
            // mirrored coordinates computed in initValues.
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                lp.setMargins(0, yPosition.toInt(), xPosition.toInt(), 0)
            } else {
                lp.setMargins(xPosition.toInt(), yPosition.toInt(), 0, 0)
            }
            child.layoutParams = lp
            return true
        }
        return false
    }

    private fun initValues(child: View) {
        if (!initialized) {
            layoutDirection = child.layoutDirection
            profileImageSize = child.resources.getDimension(R.dimen.default_expanded_image_size)
            profileImageSizeSmall = child.resources.getDimension(R.dimen.default_collapsed_image_size)

            var statusBarHeight = 0

            // The status bar height is looked up only when a start placeholder exists, and it is
            // subtracted so that on-screen coordinates become offsets below the status bar.
            if (startPlaceholder != null) {
                val statusBarHeightId = child.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (statusBarHeightId > 0)
                    statusBarHeight = child.resources.getDimension(statusBarHeightId).toInt()
            }

            val location = IntArray(2)

            if (startX == NO_VALUE) {
                startPlaceholder?.getLocationOnScreen(location)
                startX = location[0].toFloat()
                startY = location[1].toFloat() - statusBarHeight
            }

            if (endX == NO_VALUE) {
                endPlaceholder?.getLocationOnScreen(location)
                endX = location[0].toFloat()
                endY = location[1].toFloat() - statusBarHeight
            }

            val screenWidth = child.resources.displayMetrics.widthPixels

            // Mirror horizontal positions for right-to-left layouts
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                // For example, screenWidth 1080, startX 100 and size 120 give 860, which is
                // measured from the right edge.
                startX = screenWidth - startX - profileImageSize
                endX = screenWidth - endX - profileImageSizeSmall
            }

            // The placeholders are released here, so later calls rely only on the stored
            // coordinates.
            startPlaceholder = null
            endPlaceholder = null

            initialized = true
        }
    }

    companion object {
        /**
         * Sentinel value that marks a coordinate as not yet known.
         */
        private const val NO_VALUE = -1000f
    }
}
