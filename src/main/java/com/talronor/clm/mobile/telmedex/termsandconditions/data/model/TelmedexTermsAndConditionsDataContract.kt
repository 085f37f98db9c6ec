/*
 * Model types for terms and conditions: a stored-acceptance interface, the JSON body sent when
 * accepting a version, and the JSON body received with the terms text and its version.
 */
package com.talronor.clm.mobile.telmedex.termsandconditions.data.model

import com.squareup.moshi.Json

interface TelmedexTermsAndConditionsDataContract {
    interface TelmedexTermsAndConditionsVersion {
        val version: Double
        val acceptedTimeStamp: Long
    }

    interface Request {
        data class TelmedexTermsAndConditionsAcceptedVersionData(
                @field:Json(name = "termAndConditionAcceptedVersion")
                val version: Double,
        )
    }

    interface Response {
        data class TelmedexTermsAndConditionsData(
                @Json(name = "content")
                val content: String,
                @Json(name = "version")
                val version: Double
        )
    }
}
