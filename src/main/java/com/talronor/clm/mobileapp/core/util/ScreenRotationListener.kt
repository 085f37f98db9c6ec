/*
 * Maps the sensor angle onto four sectors centred on 0, 90, 180 and 270 degrees and requests the
 * matching orientation. enable() and disable() start and stop it.
 */
package com.talronor.clm.mobileapp.core.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/**
 * While enabled, turns the activity to portrait or landscape as the device is turned.
 */
class ScreenRotationListener(private val activity: Activity) : OrientationEventListener(activity) {

    override fun onOrientationChanged(orientation: Int) {
        // Near-flat readings leave the orientation unchanged.
        if (orientation == ORIENTATION_UNKNOWN) return
        // For example, 100 gives reverse landscape, 300 gives landscape, and 20 or 330 gives
        // portrait.
        activity.requestedOrientation = when (orientation) {
            in 45..134 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            in 135..224 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            in 225..314 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
