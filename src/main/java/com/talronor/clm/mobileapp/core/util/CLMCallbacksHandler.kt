/*
 * Fans Activity results, permission results and new intents out to registered callbacks. The
 * callbacks are held in a set, so adding the same callback twice registers it once.
 */
package com.talronor.clm.mobileapp.core.util

import android.content.Intent
import com.talronor.clm.mobileapp.core.Architecture

class CLMCallbacksHandler:Architecture.CLMCallbacksHandler {

    private val observers = HashSet<Architecture.CLMCallback>()


    override fun addCallback(callback: Architecture.CLMCallback) {
        observers.add(callback)
    }

    override fun removeCallback(callback: Architecture.CLMCallback) {
        observers.remove(callback)
    }

    override fun activityResult(requestCode:Int,resultCode:Int, data: Intent?) {
        // Iterating a copy lets a callback add or remove callbacks during dispatch; the order of
        // the set is unspecified.
        for (observer in observers.toList()) {
            observer.activityResult(requestCode,resultCode,data)
        }
    }

    override fun onRequestPermissionsResult(requestCode:Int, permissions:Array<out String>, grantResults:IntArray) {
        for (observer in observers.toList()) {
            observer.onRequestPermissionsResult(requestCode,permissions,grantResults)
        }
    }

    override fun onNewIntent(intent: Intent): Boolean {
        for (observer in observers.toList()){
            // Stops at the first callback that claims the intent and reports the intent as
            // handled.
            if(observer.onNewIntent(intent))
                return true
        }
        return false
    }

}
