/*
 * Builds a quick-enroll route from the token query parameter of a deep link, whatever its path; a
 * link without token throws IllegalArgumentException rather than falling back to another route.
 */
package com.talronor.clm.mobile.telmedex.uri.route

import android.net.Uri
import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.talronor.clm.mobileapp.core.util.ClmLogger

class FirebaseDeepLinkUriRouteStrategy(override val uri: Uri): UriContract.UriRouteStrategy {

    override fun createRoute(): UriContract.UriRoutes {
        val token = uri.getQueryParameter("token")
        ClmLogger.log("handleDynamicLinks | token present = ${token != null}")

        token?.let {
            return UriContract.UriRoutes.QuickEnrollRoute(it)
        }

        throw IllegalArgumentException("Firebase deep link token is empty")
    }
}
