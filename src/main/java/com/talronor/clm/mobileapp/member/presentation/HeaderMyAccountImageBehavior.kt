/*
 * Animates the account profile image as the app bar scrolls: it moves and shrinks the image from a
 * start position to an end position. The coordinator calls onDependentViewChanged for each
 * AppBarLayout change. On the first call, initValues fixes the start and end points from two
 * placeholder views and reads the full and small sizes from dimen resources. Each later call
 * interpolates the child's size and margins from the scroll offset. The placeholders must be set
 * before the first change, because they are read once and then cleared.
 */
package com.talronor.clm.mobileapp.member.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talronor.clm.mobileapp.member.R
import com.google.android.material.appbar.AppBarLayout

/**
 * Behavior moving and resizing of the account profile image
 * depending on app bar layout scrolling.
 */

class HeaderMyAccountImageBehavior
@JvmOverloads
constructor(context: Context? = null, attrs: AttributeSet? = null) : CoordinatorLayout.Behavior<View>(context, attrs) {

    // Start is the expanded position and end the collapsed one, in pixels. A value left at 0 is
    // filled from its placeholder during initialization.
    private var startX: Float = 0f
    private var startY: Float = 0f
    private var endX: Float = 0f
    private var endY: Float = 0f
    private var profileImageSize: Float = 0f
    private var profileImageSizeSmall: Float = 0f

    private var expanded= true

    fun getStartX(): Float {
        return startX
    }

    fun setStartX(startX: Float) {
        this.startX = startX
    }

    fun getStartY(): Float {
        return startY
    }

    fun setStartY(startY: Float) {
        this.startY = startY
    }

    fun getEndX(): Float {
        return endX
    }

    fun setEndX(endX: Float) {
        this.endX = endX
    }

    fun getEndY(): Float {
        return endY
    }

    fun setEndY(endY: Float) {
        this.endY = endY
    }

    fun getProfileImageSize(): Float {
        return profileImageSize
    }

    fun setProfileImageSize(profileImageSize: Float) {
        this.profileImageSize = profileImageSize
    }

    fun getProfileImageSizeSmall(): Float {
        return profileImageSizeSmall
    }

    fun setProfileImageSizeSmall(profileImageSizeSmall: Float) {
        this.profileImageSizeSmall = profileImageSizeSmall
    }

    fun getExpanded(): Boolean {
        return expanded
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun getStartPlaceholder(): View? {
        return startPlaceholder
    }

    fun setStartPlaceholder(startPlaceholder: View?) {
        this.startPlaceholder = startPlaceholder
    }

    fun getEndPlaceholder(): View? {
        return endPlaceholder
    }

    fun setEndPlaceholder(endPlaceholder: View?) {
        this.endPlaceholder = endPlaceholder
    }

    private var startPlaceholder: View? = null
    private var endPlaceholder: View? = null

    private var layoutDirection = 0
    private var initialized = false

    // Only an AppBarLayout dependency makes the coordinator report changes to this behavior.
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }





    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is AppBarLayout) {

            initValues(child)

            val totalScrollRange = dependency.totalScrollRange
            // 1 when the bar is fully expanded (y = 0) and 0 when it is fully collapsed (y =
            // -totalScrollRange). For example, y = -150 with a range of 300 gives 0.5.
            val currentScrollFactor = (1.0f - Math.abs(dependency.y) / totalScrollRange)

            // These are offsets from the end point, so endX + newX moves from startX at factor 1
            // to endX at factor 0.
            val newX = ((startX - endX) * currentScrollFactor)
            val newY = ((startY - endY) * currentScrollFactor)
            // With a full size of 100, a small size of 40 and a factor of 0.5, the size is 40 + 60
            // × 0.5 = 70.
            val newSize = profileImageSizeSmall + ((profileImageSize - profileImageSizeSmall) * currentScrollFactor)

            val lp = child.layoutParams as CoordinatorLayout.LayoutParams
            lp.height = newSize.toInt()
            lp.width = newSize.toInt()
            // In RTL layouts the X value goes into the end (right) margin, matching the mirrored
            // coordinates computed in initValues.
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                lp.setMargins(0, (endY + newY).toInt(), (endX + newX).toInt(), 0)
            } else {
                lp.setMargins((endX + newX).toInt(), (endY + newY).toInt(), 0, 0)
            }
            child.layoutParams = lp

            return true
        }

        return false
    }






    // Runs its body only once, guarded by initialized, so later scroll events reuse the cached
    // positions and sizes.
    private fun initValues(child: View) {
        if (!initialized) {
            layoutDirection = child.layoutDirection

            profileImageSize = child.resources.getDimension(R.dimen.header_account_profile_image_size)
            profileImageSizeSmall = child.resources.getDimension(R.dimen.header_account_profile_image_size_small)

            // Status bar height, subtracted from the on-screen placeholder positions
            var notchSize = 0
            // The status bar height is looked up only when a start placeholder is present;
            // otherwise nothing is subtracted.
            if (startPlaceholder != null) {
                val statusBarResourceId = child.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (statusBarResourceId > 0)
                    notchSize = child.resources.getDimension(statusBarResourceId).toInt()
            }

            // The same array serves both lookups. If the end placeholder is null, the array still
            // holds the start placeholder's coordinates, and endX and endY take those values.
            val placeholderLocation = intArrayOf(0, 0)
            // A nonzero startX set through setStartX keeps the given start point and skips the
            // placeholder.
            if (startX == 0f) {
                startPlaceholder?.getLocationOnScreen(placeholderLocation)
                startX = placeholderLocation[0].toFloat()
                startY = placeholderLocation[1].toFloat() - notchSize
            }

            if (endX == 0f) {
                endPlaceholder?.getLocationOnScreen(placeholderLocation)
                endX = placeholderLocation[0].toFloat()
                endY = placeholderLocation[1].toFloat() - notchSize
            }

            // mirror X positions for right-to-left layouts
            var screenWidth = child.resources.displayMetrics.widthPixels

            // This turns left-edge X values into distances from the right edge. For example, a
            // screen width of 1080, a placeholder at 780 and a size of 200 give 1080 − 780 − 200 =
            // 100.
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                startX = screenWidth - startX - profileImageSize
                endX = screenWidth - endX - profileImageSizeSmall
            }

            // The placeholders are never read again after initialization, so the view references
            // are dropped.
            startPlaceholder = null
            endPlaceholder = null

            initialized = true
        }
    }
}
