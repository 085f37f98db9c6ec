/*
 * Runs the wrapped action on a call only if more than DEBOUNCE_INTERVAL milliseconds have passed
 * since the previous call, whether or not that call fired.
 */
package com.talronor.clm.mobileapp.core.util

import android.os.SystemClock

class ActionDebouncer(private val action: () -> Unit) {

    private var lastActionTime: Long = 0

    fun notifyAction() {
        val now = SystemClock.elapsedRealtime()
        val debounce = now - lastActionTime > DEBOUNCE_INTERVAL
        lastActionTime = now
        if (debounce) action()
    }

    companion object {
        const val DEBOUNCE_INTERVAL = 1000L
    }
}
