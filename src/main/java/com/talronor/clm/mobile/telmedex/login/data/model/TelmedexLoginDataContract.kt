/*
 * Describes the JSON bodies for the Telmedex login flows, with Moshi @Json key names, split into
 * Request bodies the app sends and Response bodies it reads back. The interfaces declare no
 * members and only group the data classes. Every request field defaults to an empty string, so a
 * body can be built with only the fields a call needs.
 */
package com.talronor.clm.mobile.telmedex.login.data.model

import com.squareup.moshi.Json

interface TelmedexLoginDataContract {

    interface Request {
        /**
         * This is the only request with mutable, nullable fields, so callers can set or clear each
         * one after construction.
         */
        data class TelmedexLoginDetailsData(
            @Json(name = "email")
            var email: String? = "",
            @Json(name = "mobile")
            var mobile: String? = "",
            @Json(name = "mobilePrefix")
            var mobilePrefix: String? = "",
        )

        data class TelmedexPhoneVerificationData(
            @Json(name = "phonePrefix")
            val phonePrefix: String = "",
            @Json(name = "phone")
            val phone: String = "",
        )

        data class TelmedexEmailVerificationData(
            @Json(name = "email")
            val email: String = "",
        )

        /**
         * Carries both the new password and its confirmation, and nothing here checks that they
         * match.
         */
        data class TelmedexChangePasswordData(
            @Json(name = "token")
            val token: String = "",
            @Json(name = "newPassword")
            val newPassword: String = "",
            @Json(name = "confirmPassword")
            val confirmPassword: String = "",
        )

        data class TelmedexResendVerificationData(
            @Json(name = "email")
            val email: String = "",
        )

        data class TelmedexActivationAccountData(
            @Json(name = "token")
            val token: String = "",
        )
    }

    interface Response {
        /**
         * Response fields have no defaults, so every value must be supplied when an instance is
         * created.
         */
        data class TelmedexLoginDetailsModel(
            @Json(name = "fullyEnrolled")
            val fullyEnrolled: Boolean,
            @Json(name = "customerId")
            val customerId: String,
            @Json(name = "firstName")
            val firstName: String,
            @Json(name = "lastName")
            val lastName: String,
        )

        data class TelmedexResetPasswordByMailModel(
            @Json(name = "email")
            val email: String,
        )
    }
}
