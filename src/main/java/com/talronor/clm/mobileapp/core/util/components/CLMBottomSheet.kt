/*
 * A LinearLayout that, once attached as a bottom sheet, takes focus when expanded and hides itself
 * on back when expanded and hideable.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

class CLMBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    init {
        // Needed so requestFocus succeeds in touch mode; only the focused sheet gets the back key
        // in onKeyUp.
        isFocusableInTouchMode = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // BottomSheetBehavior.from needs this view's layout params to carry a BottomSheetBehavior,
        // as inside a CoordinatorLayout, or it throws.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(this)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Focus follows the state: expanded takes focus here, every other state hands
                    // it to the parent when the parent is a ViewGroup.
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> requestFocus()
                        BottomSheetBehavior.STATE_HIDDEN -> (parent as? ViewGroup)?.requestFocus()
                        else -> (parent as? ViewGroup)?.requestFocus()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }.also { sheetCallback = it })
    }

    override fun onDetachedFromWindow() {
        // Each attach adds a new callback, so removing it here keeps one registered across
        // re-attaches.
        sheetCallback?.let { bottomSheetBehavior?.removeBottomSheetCallback(it) }
        sheetCallback = null
        super.onDetachedFromWindow()
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val bottomSheetExpended = bottomSheetBehavior?.isHideable ?: false && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
        return if (bottomSheetExpended && keyCode == KeyEvent.KEYCODE_BACK) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetBehavior?.isHideable = true
            true
        } else {
            super.onKeyUp(keyCode, event)
        }

    }
}
