/*
 * Handles intents whose URI scheme equals the Adjust deep link scheme from TelmedexBuildConfig. It
 * reports the URL to the Adjust SDK, builds a route strategy from it and passes that to the
 * injected UriNavigator. onNewIntent just delegates to handleDynamicTaskResult, which returns true
 * for any matching link and false otherwise.
 */
package com.talronor.clm.mobile.telmedex.uri

import android.content.Context
import android.content.Intent

import com.adjust.sdk.Adjust
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.uri.route.AdjustDeepLinkUriRouteStrategy
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AdjustDeepLinkHandler(
	val context: Context,
) : UriContract.FirebaseDeepLinkHandler,
	Architecture.CLMCallback {

	companion object {
		private const val TAG = "AdjustDeepLinkHandler"
	}

	private val uriNavigator: UriContract.UriNavigator = injector(context).kodein.instance()

	override fun onNewIntent(intent: Intent): Boolean {
		return handleDynamicTaskResult(intent)
	}

	override fun handleDynamicTaskResult(intent: Intent): Boolean {
		try {
			if (intent.data != null && intent.scheme == injector(context).kodein.instance<TelmedexBuildConfig>().adjustDeepLinkScheme) {
				Adjust.appWillOpenUrl(intent.data, context)
				val routeStrategy = AdjustDeepLinkUriRouteStrategy(intent.data!!)
				// When createRoute returns null, the intent data is kept, nothing is routed and
				// the method still returns true.
				if (routeStrategy.createRoute() != null) {
					uriNavigator.handleRoute(routeStrategy)
					// Clearing the data after routing means the intent no longer carries the link.
					intent.data = null
				}
			} else {
				return false
			}
			return true
		} catch (e: Exception) {
			ClmLogger.log("$TAG | ${e.message ?: e.localizedMessage ?: "UPS"}")
			FirebaseCrashlytics.getInstance().recordException(e)
		}
		return false
	}
}
