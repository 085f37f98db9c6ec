/*
 * Maps a link URI to an app route by its exact path. The email confirmation and password reset
 * paths take their token from the p query parameter. Unknown paths are reported to Crashlytics and
 * fall back to the walkthrough route, while a known path without p throws IllegalArgumentException
 * to the caller of createRoute.
 */
package com.talronor.clm.mobile.telmedex.uri.route

import android.net.Uri
import com.talronor.clm.mobile.telmedex.uri.UriContract
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DefaultUriRouteStrategy(override val uri: Uri): UriContract.UriRouteStrategy {

    override fun createRoute(): UriContract.UriRoutes {
        // The match is exact, so a trailing slash or any other variation of a known path lands in
        // the walkthrough branch.
        return when (uri.path) {
            "/email-confirmation" -> createEmailConfirmationRoute()
            "/reset-password" -> createResetPasswordRoute()
            else -> {
                FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Uri path is not supported - redirect to Walkthrough"))
                UriContract.UriRoutes.WalkthroughRoute()
            }
        }
    }

    private fun createEmailConfirmationRoute(): UriContract.UriRoutes {
        val confirmationToken = uri.getQueryParameter("p")
        // Only whether the token exists is logged, not its value.
        ClmLogger.log("createEmailConfirmationRoute | p present = ${confirmationToken != null}")

        confirmationToken?.let {
            return UriContract.UriRoutes.EmailConfirmationRoute(it)
        }

        throw IllegalArgumentException("Email confirmation token is empty")
    }

    private fun createResetPasswordRoute(): UriContract.UriRoutes {
        val resetToken = uri.getQueryParameter("p")
        ClmLogger.log("createResetPasswordRoute | p present = ${resetToken != null}")

        resetToken?.let {
            return UriContract.UriRoutes.ResetPasswordRoute(it)
        }

        throw IllegalArgumentException("Reset password token is empty")
    }
}
