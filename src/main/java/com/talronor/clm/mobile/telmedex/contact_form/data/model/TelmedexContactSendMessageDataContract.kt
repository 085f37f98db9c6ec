/*
 * Describes the request body for sending a contact message, which Moshi serializes using the key
 * in each @Json annotation.
 */
package com.talronor.clm.mobile.telmedex.contact_form.data.model

import com.squareup.moshi.Json

interface TelmedexContactSendMessageDataContract {
    interface Request {

        /**
         * Callers must pass email, subject and message, while sourceType and captchaToken take
         * their defaults when omitted.
         */
        data class TelmedexContactSendMessageData(
            @Json(name = "email")
            val email: String,
            @Json(name = "subject")
            val subject: String,
            @Json(name = "message")
            val message: String,
            @Json(name = "sourceType")
            val sourceType: String = "ANDROID",
            @Json(name = "captchaToken")
            val captchaToken: String = ""
        )

    }
}
