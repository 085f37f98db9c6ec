/*
 * Consumes a view intent whose data is a hierarchical Uri by wrapping the Uri in a route strategy
 * for the injected UriNavigator and returning true; any other intent returns false.
 */
package com.talronor.clm.mobile.telmedex.uri

import android.content.Context
import android.content.Intent
import com.talronor.clm.mobile.telmedex.uri.route.DefaultUriRouteStrategy
import com.talronor.clm.mobile.telmedex.uri.route.ResponsysUriRouteStrategy
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class UriHandlerImpl(val context: Context) : Architecture.CLMCallback {

    private val uriNavigator: UriContract.UriNavigator = context.injector().instance()

    override fun onNewIntent(intent: Intent): Boolean {
        val action = intent.action
        val data = intent.data

        return if (Intent.ACTION_VIEW == action && data != null && data.isHierarchical) {
            when (data.path) {
                UriContract.URI_PATH_RESPONSYS -> uriNavigator.handleRoute(ResponsysUriRouteStrategy(data))
                else -> uriNavigator.handleRoute(DefaultUriRouteStrategy(data))
            }
            // Clearing data means a repeat call with this same Intent sees null data and returns
            // false.
            intent.data = null
            true
        } else {
            false
        }
    }
}
