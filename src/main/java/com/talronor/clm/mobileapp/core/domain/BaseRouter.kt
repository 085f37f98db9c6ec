/*
 * Base for routers that gets the navigator from Kodein and records whether the UI was destroyed
 * and whether a configuration change caused it. Subclasses call screenRecreated() after a
 * recreation, which clears the flag and routes to the home screen unless the destruction was a
 * configuration change.
 */
package com.talronor.clm.mobileapp.core.domain

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import java.io.Serializable

abstract class BaseRouter(private val injector: Kodein) : Architecture.Router {

    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen> = injector.instance()
    var screenRecreated = false
    var wasConfigChange = false

    override fun uiDestroyed(isConfigChange: Boolean) {
        wasConfigChange = isConfigChange
        screenRecreated = true
    }

    override fun previousScreen() {
        // With one entry left, popping would empty the root container, so the injected BackHandler
        // handles Back instead.
        if (navigator.backstackEntries() == 1)
            injector.instance<BackHandler>().onBack()
        else navigator.popBackstack()
    }

    override fun wasScreenRecreated(): Boolean = screenRecreated

    override fun setWasScreenRecreated(screenRecreated: Boolean) {
        this.screenRecreated = screenRecreated
    }

    /**
     * Returns true only once per recreation, because recreateScreen clears the flag.
     */
    protected fun screenRecreated(): Boolean = if (wasScreenRecreated()) {
        recreateScreen()
        true
    } else false

    protected fun recreateScreen() {
        screenRecreated = false
        if (!wasConfigChange) routeToHomeScreen()
    }

    interface BackHandler {
        fun onBack()
    }
    data class RouteAction(val action: String?, val args: Serializable? = null) : Serializable
}
