/*
 * Puts a transparent overlay over the map fragment's root view that reports every touch-down and
 * touch-up to one optional listener. The overlay still passes each event on, so the map keeps
 * handling its own gestures. A listener can be set or cleared at any time, and events that arrive
 * with no listener are only forwarded.
 */
package com.talronor.clm.mobile.telmedex.location.presentation.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment

class CustomMapFragment : SupportMapFragment() {
    private var mListener: CustomMapFragment.OnTouchListener? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val view = super.onCreateView(layoutInflater, viewGroup, bundle)
        val mContext = activity
        // The wrapper is added with -1 by -1 layout params, which is MATCH_PARENT in both
        // directions, so it covers the whole map view.
        val frameLayout = mContext?.let { TouchableWrapper(it) }
        (view as ViewGroup?)?.addView(frameLayout, ViewGroup.LayoutParams(-1, -1))
        return view
    }

    fun setListener(listener: OnTouchListener?) {
        mListener = listener
    }

    inner class TouchableWrapper(context: Context) : FrameLayout(context) {

        override fun dispatchTouchEvent(event: MotionEvent): Boolean {

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mListener?.onTouch()
                }

                MotionEvent.ACTION_UP -> {
                    mListener?.onTouch()
                }
            }
            // The call to the superclass is returned unchanged, so the overlay itself consumes
            // nothing and children see the same events.
            return super.dispatchTouchEvent(event)
        }
    }

    interface OnTouchListener{
        fun onTouch();
    }
}
