/*
 * Extends the shared API error with a nullable social registration form map. Every other field is
 * passed unchanged to the ApiError constructor.
 */
package com.talronor.clm.mobileapp.social.data

import com.talronor.clm.mobileapp.core.data.model.error.ApiError

class SocialEnrollError(error: String?,
                        val errorSocialRegistrationForm: Map<String,Any?>?,
                        message: String?,
                        path: String?,
                        requestToken: String?,
                        status: Int?,
                        timestamp: String?,
                        violations: MutableList<ApiError.Violation>?,
                        businessError: String?) : ApiError(error, message, path, requestToken, status, timestamp, violations, businessError){

    companion object {
        /**
         * These codes are compile-time string constants, so they can be compared directly or used
         * in when branches.
         */
        const val INCOMPLETE_SOCIAL_DATA_ERROR = "INCOMPLETE_SOCIAL_DATA"
        const val ALREADY_CONNECTED_ERROR = "CUSTOMER_SOCIAL_ALREADY_CONNECTED"
    }
}
