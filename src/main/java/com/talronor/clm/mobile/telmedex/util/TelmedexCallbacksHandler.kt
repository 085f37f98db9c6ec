/*
 * Fans activity results, permission results and new intents out to an ordered set of callbacks.
 * The set starts with three deep-link and URI handlers and grows or shrinks through addCallback
 * and removeCallback. Result calls reach every callback, while a new intent stops at the first
 * callback that claims it.
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.content.Intent
import com.talronor.clm.mobile.telmedex.uri.AdjustDeepLinkHandler
import com.talronor.clm.mobile.telmedex.uri.TelmedexDeepLinkHandler
import com.talronor.clm.mobile.telmedex.uri.UriHandlerImpl
import com.talronor.clm.mobileapp.core.Architecture

class TelmedexCallbacksHandler(
    val context: Context
) : Architecture.CLMCallbacksHandler {

    // Linked set to avoid duplicates and keep order
    private val observers = linkedSetOf<Architecture.CLMCallback>(
        TelmedexDeepLinkHandler(context),
        AdjustDeepLinkHandler(context),
        UriHandlerImpl(context)
    )

    /**
     * A callback already in the set, judged by equals, is not added again and keeps its earlier
     * position.
     */
    override fun addCallback(callback: Architecture.CLMCallback) {
        observers.add(callback)
    }

    override fun removeCallback(callback: Architecture.CLMCallback) {
        observers.remove(callback)
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Iterating over a copy lets a callback add or remove callbacks during dispatch without a
        // ConcurrentModificationException.
        observers.toList().forEach {
            it.activityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        observers.toList().forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onNewIntent(intent: Intent): Boolean {
        // Order decides ownership: if TelmedexDeepLinkHandler returns true, the Adjust handler,
        // the URI handler and any added callbacks never see the intent.
        observers.toList().forEach {
            val result = it.onNewIntent(intent)
            if (result)
                return true
        }

        return false
    }
}
