/*
 * Holds the shared keys and data types for social sign-in. These are action strings for each
 * provider (enroll, connect, login, disconnect), single-letter domain codes and Serializable
 * payloads. The sealed result classes extend SuccessResult, so view models can report social
 * outcomes alongside their other results.
 */
package com.talronor.clm.mobileapp.core.presentation

import java.io.Serializable

interface SocialResultContract {

    companion object {
        /**
         * Each key is the provider name followed by the action, and every one is distinct, so any
         * of them can be matched by exact string.
         */
        const val GOOGLE_ENROLL = "googleEnroll"
        const val GOOGLE_CONNECT = "googleConnect"
        const val GOOGLE_LOGIN = "googleLogin"
        const val GOOGLE_DISCONNECT = "googleDisconnect"
        const val FACEBOOK_ENROLL = "facebookEnroll"
        const val FACEBOOK_CONNECT = "facebookConnect"
        const val FACEBOOK_LOGIN = "facebookLogin"
        const val FACEBOOK_DISCONNECT = "facebookDisconnect"
        const val TWITTER_ENROLL = "twitterEnroll"
        const val TWITTER_CONNECT = "twitterConnect"
        const val TWITTER_LOGIN = "twitterLogin"
        const val TWITTER_DISCONNECT = "twitterDisconnect"
        const val APPLE_ENROLL = "appleEnroll"
        const val APPLE_CONNECT = "appleConnect"
        const val APPLE_LOGIN = "appleLogin"
        const val APPLE_DISCONNECT = "appleDisconnect"

        /**
         * Domain codes are single letters that are not always the provider's initial (Apple is
         * "B"), so always use these constants rather than deriving a code from a name.
         */
        const val GOOGLE_DOMAIN = "A"
        const val FACEBOOK_DOMAIN = "F"
        const val TWITTER_DOMAIN = "T"
        const val APPLE_DOMAIN = "B"

        /**
         * This key belongs to no single provider.
         */
        const val ALL_SOCIAL = "allSocial"
    }

    /**
     * Every field is nullable, because it holds whatever partial profile came back.
     * SocialEnrollIncompleteData carries it.
     */
    data class IncompleteSocialResponse(
            val firstName: String?,
            val lastName: String?,
            val socialChannel: String?,
            val token: String?,
            val address: AddressIncompleteSocialResponse?
    ): Serializable

    data class AddressIncompleteSocialResponse(
            val email: String?
    ): Serializable

    /**
     * Names, token and channel are required. Email, birthday and photo default to null, so callers
     * may omit them.
     */
    data class CustomerSocialData(
            val firstName: String,
            val lastName: String,
            val email: String? = null,
            val birthday: String? = null,
            val photoUri: String? = null,
            val token: String,
            val socialChannel: String
    ): Serializable

    sealed class SocialLoginResult : SuccessResult() {
        object SocialLoginSuccess : SocialLoginResult()
    }

    /**
     * There are three enroll outcomes. Only the incomplete case is a class, because it alone
     * carries data.
     */
    sealed class SocialEnrollResult : SuccessResult() {
        object SocialEnrollSuccess : SocialEnrollResult()
        class SocialEnrollIncompleteData(val incompleteSocialResponse: IncompleteSocialResponse) : SocialEnrollResult()
        object SocialEnrollAlreadyConnected : SocialEnrollResult()
    }
}
