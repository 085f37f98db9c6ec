/*
 * Routes an intent carrying a shortcut key to a screen: init must run first to fetch the router
 * from the Kodein injector, or onNewIntent fails on the uninitialised lateinit router.
 */
package com.talronor.clm.mobileapp.core.domain

import android.content.Context
import android.content.Intent
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

open class ShortcutsHandler : Architecture.CLMCallback {

    protected lateinit var router: Architecture.Router

    fun init(context: Context) {
        val injector = context.injector()
        router = injector.kodein.instance()
    }

    override fun onNewIntent(intent: Intent): Boolean {
        val key = intent.getStringExtra(SHORTCUT_KEY)
        // The key's text becomes the route action as is; intents without the extra return false.
        if(key != null) {
            router.nextScreen(BaseRouter.RouteAction(key))
            return true
        }
        return false
    }

    companion object {
        const val SHORTCUT_KEY = "ShortcutKey"
    }
}
