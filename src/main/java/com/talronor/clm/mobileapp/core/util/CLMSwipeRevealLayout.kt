/*
 * Uses a ViewDragHelper to let the user drag the main child horizontally, within the reveal width,
 * and snaps it open or closed on release. open and close move the child in one of two ways. A
 * smooth slide is advanced frame by frame in computeScroll, and an immediate move uses an offset.
 * Listeners are told only when the open state changes.
 */
package com.talronor.clm.mobileapp.core.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * A row whose top child (the second) slides left to reveal the buttons of the first child beneath.
 */
class CLMSwipeRevealLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both callbacks default to empty, so implementers override only what they need.
     */
    interface InteractionListener {
        fun onOpened(view: View, animation: Boolean) {}
        fun onClosed(view: View, animation: Boolean) {}
    }

    private var interactionListener: InteractionListener? = null
    /**
     * Tracks the last requested state, not the child's actual position.
     */
    private var isOpen = false

    /**
     * Null with fewer than two children, in which case open and close do nothing.
     */
    private val mainView: View? get() = if (childCount > 1) getChildAt(1) else null
    /**
     * 0 before layout or with no children, which pins the main child at left 0.
     */
    private val revealWidth: Int get() = if (childCount > 0) getChildAt(0).width else 0

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = child == mainView

        // With revealWidth 120, a drag to -150 stops at -120 and a drag to 30 stops at 0.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) = left.coerceIn(-revealWidth, 0)

        override fun getViewHorizontalDragRange(child: View) = revealWidth

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Velocity is ignored. With revealWidth 120, a release at left -61 opens and one at
            // -60 closes.
            if (-releasedChild.left > revealWidth / 2) open(true) else close(true)
        }
    })

    fun setInteractionListener(listener: InteractionListener) {
        interactionListener = listener
    }

    fun open(animation: Boolean) = moveTo(-revealWidth, animation, true)

    fun close(animation: Boolean) = moveTo(0, animation, false)

    private fun moveTo(left: Int, animation: Boolean, open: Boolean) {
        val main = mainView ?: return
        if (animation) {
            // Starts settling toward left, keeping the child's current top.
            dragHelper.smoothSlideViewTo(main, left, main.top)
            // Schedules a frame so that computeScroll keeps advancing the slide.
            postInvalidateOnAnimation()
        } else {
            // Shifts by the difference, landing exactly on left.
            main.offsetLeftAndRight(left - main.left)
        }
        // The listener fires when a move starts, before any animation ends.
        if (isOpen != open) {
            isOpen = open
            if (open) interactionListener?.onOpened(this, animation) else interactionListener?.onClosed(this, animation)
        }
    }

    override fun computeScroll() {
        // Keeps requesting frames until the slide settles.
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Returns true so that later events of the gesture keep reaching this view.
        return true
    }
}
