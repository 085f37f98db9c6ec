/*
 * Builds the strategy's route, which may be null, and passes it straight to the router's
 * nextScreen.
 */
package com.talronor.clm.mobile.telmedex.uri

import com.talronor.clm.mobileapp.core.Architecture

class UriNavigatorImpl(private val router: Architecture.Router) : UriContract.UriNavigator {
    override fun handleRoute(strategy: UriContract.UriRouteStrategy) {
        router.nextScreen(strategy.createRoute())
    }
}
