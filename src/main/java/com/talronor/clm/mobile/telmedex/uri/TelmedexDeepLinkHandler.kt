/*
 * Resolves Firebase Dynamic Links from incoming intents and routes each resolved link through the
 * injected UriNavigator, wrapped in FirebaseDeepLinkUriRouteStrategy. onNewIntent delegates to
 * handleDynamicTaskResult, which returns true only when a link was handed to the navigator.
 */
package com.talronor.clm.mobile.telmedex.uri

import android.content.Context
import android.content.Intent

import com.talronor.clm.mobile.telmedex.uri.route.FirebaseDeepLinkUriRouteStrategy
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase

class TelmedexDeepLinkHandler(
	val context: Context
): UriContract.FirebaseDeepLinkHandler, Architecture.CLMCallback {

	companion object {
		private const val TAG = "TelmedexDeepLinkHandler"
	}

	private val uriNavigator: UriContract.UriNavigator = injector(context).kodein.instance()

	override fun onNewIntent(intent: Intent): Boolean {
		return handleDynamicTaskResult(intent)
	}

	override fun handleDynamicTaskResult(intent: Intent): Boolean {
		try {
			Firebase.dynamicLinks.getDynamicLink(intent).apply {
				if (isSuccessful) {
					// A successful result that has no link returns false, and the intent is left
					// unchanged.
					result.link?.let {
						uriNavigator.handleRoute(FirebaseDeepLinkUriRouteStrategy(it))
						// Clearing the data once the link is routed means the intent no longer
						// carries it.
						intent.data = null
					} ?: return false
				} else {
					return false
				}
			}
			return true
		} catch (e: Exception) {
			ClmLogger.log("$TAG | ${e.message ?: e.localizedMessage ?: "UPS"}")
			FirebaseCrashlytics.getInstance().recordException(e)
		}
		return false
	}

}
