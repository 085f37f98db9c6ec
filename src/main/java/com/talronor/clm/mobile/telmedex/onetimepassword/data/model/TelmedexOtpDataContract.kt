/*
 * Moshi-annotated request and response bodies for one-time-password enrollment, token generation
 * and validation, card activation, address edits and mobile password changes. Nested interfaces
 * only group the classes, separating request shapes from response shapes. The enrollment body
 * nests an address, a permissions block and an optional attribute list. The validation response's
 * otpConfirmationToken has a same-named field in the enrollment request that can carry it onward.
 * Each @Json name matches its property name, pinning the wire key even if a property is renamed.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.data.model

import com.squareup.moshi.Json

interface TelmedexOtpDataContract {
    interface Request {

        /**
         * Non-null fields are always serialized, so an untouched instance still sends
         * termsAndConditions true, fullyEnrolled and noIdentifier false, empty names and an empty
         * address and permissions object. Null fields are left out under Moshi's default null
         * handling.
         */
        data class TelmedexOtpEnrollmentData(
            @Json(name = "gender")
            var gender: String? = null,
            @Json(name = "password")
            var password: String? = null,
            @Json(name = "currency")
            var currency: String? = null,
            @Json(name = "noIdentifier")
            var noIdentifier: Boolean = false,
            @Json(name = "birthDate")
            var birthDate: String? = null,
            @Json(name = "lastName")
            var lastName: String = "",
            @Json(name = "nationality")
            var nationality: String? = null,
            @Json(name = "termsAndConditions")
            var termsAndConditions: Boolean = true,
            @Json(name = "title")
            var title: String? = null,
            @Json(name = "firstName")
            var firstName: String = "",
            @Json(name = "termAndConditionAcceptedVersion")
            var termAndConditionAcceptedVersion: Double? = null,
            @Json(name = "address")
            var address: TelmedexOtpEnrollmentAddressData = TelmedexOtpEnrollmentAddressData(),
            @Json(name = "permissions")
            var permissions: TelmedexOtpEnrollmentPermissionsData = TelmedexOtpEnrollmentPermissionsData(),
            @Json(name = "identifierNo")
            var identifierNo: String? = null,
            @Json(name = "customerAttributes")
            var customerAttributes: List<TelmedexOtpEnrollmentSendAttributeData>? = null,
            @Json(name = "otpConfirmationToken")
            var otpConfirmationToken: String? = null,
            @Json(name = "fullyEnrolled")
            var fullyEnrolled: Boolean = false
        )

        /**
         * sourceType defaults to "ANDROID", so callers normally set only the phone, prefix and
         * captcha values.
         */
        data class TelmedexOtpGenerateTokenData(
            @Json(name = "phone")
            var phone: String? = null,
            @Json(name = "mobilePrefix")
            var mobilePrefix: String? = null,
            @Json(name = "captchaToken")
            var captchaToken: String? = null,
            @Json(name = "sourceType")
            var sourceType: String = "ANDROID"
        )

        data class TelmedexOtpValidateTokenData(
            @Json(name = "phone")
            var phone: String? = null,
            @Json(name = "mobilePrefix")
            var mobilePrefix: String? = null,
            @Json(name = "token")
            var token: String? = null
        )

        /**
         * identifierNo has no default, so an instance can only be built with an explicit value.
         */
        data class TelmedexActivationCardData(
            @Json(name = "identifierNo")
            val identifierNo: String
        )

        /**
         * Wraps the address so the body's JSON takes the form {"address": {...}}.
         */
        data class TelmedexEditAddress(
            @Json(name = "address")
            var address: TelmedexAddress
        )

        data class TelmedexAddress(
            @Json(name = "mobilePrefix")
            var mobilePrefix: String? = null,
            @Json(name = "mobile")
            var mobile: String? = null
        )

        /**
         * Every flag is a non-null Boolean defaulting to false, so all ten keys are sent and unset
         * consents go out as false rather than missing.
         */
        data class TelmedexOtpEnrollmentPermissionsData(
            @Json(name = "adverts")
            var adverts: Boolean = false,
            @Json(name = "post")
            var post: Boolean = false,
            @Json(name = "sms")
            var sms: Boolean = false,
            @Json(name = "segmentation")
            var segmentation: Boolean = false,
            @Json(name = "push")
            var push: Boolean = false,
            @Json(name = "phone")
            var phone: Boolean = false,
            @Json(name = "info")
            var info: Boolean = false,
            @Json(name = "email")
            var email: Boolean = false,
            @Json(name = "removeAvatar")
            var removeAvatar: Boolean = false,
            @Json(name = "facebook")
            var facebook: Boolean = false
        )

        /**
         * value is typed Any?, so Moshi picks the adapter from the runtime type, and a string,
         * number or boolean becomes the matching JSON value.
         */
        data class TelmedexOtpEnrollmentSendAttributeData(
            @Json(name = "code")
            var code: String = "",
            @Json(name = "value")
            var value: Any? = null
        )

        data class TelmedexOtpEnrollmentAddressData(
            @Json(name = "email")
            var email: String? = null,
            @Json(name = "mobilePrefix")
            var mobilePrefix: String? = null,
            @Json(name = "mobile")
            var mobile: String? = null,
            @Json(name = "country")
            var country: String? = null
        )

        /**
         * Unlike the other requests, every field is a non-null String defaulting to "", so missing
         * input is sent as an empty string instead of being omitted.
         */
        data class TelmedexOtpMobileData(
            @Json(name = "phonePrefix")
            val phonePrefix: String = "",
            @Json(name = "phone")
            val phone: String = "",
            @Json(name = "newPassword")
            val newPassword: String = "",
            @Json(name = "captchaToken")
            val captchaToken: String = "",
            @Json(name = "sourceType")
            val sourceType: String = "ANDROID"
        )
    }
    interface Response {

        /**
         * With Moshi's Kotlin support, a missing otpConfirmationToken key leaves the default "",
         * while an explicit JSON null yields null, so callers must handle both empty and null.
         */
        data class TelmedexOtpValidateTokenResponse(
            @Json(name = "otpConfirmationToken")
            var otpConfirmationToken: String? = ""
        )
    }
}
