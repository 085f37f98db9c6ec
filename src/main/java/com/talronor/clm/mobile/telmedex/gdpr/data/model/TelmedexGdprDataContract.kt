/*
 * Moshi model for one GDPR content response, with each JSON key mapped explicitly by @Json. Every
 * field has a default (empty string, false or empty list), so a key missing from the JSON leaves
 * that default.
 */
package com.talronor.clm.mobile.telmedex.gdpr.data.model

import com.squareup.moshi.Json

interface TelmedexGdprDataContract {

    interface Response {

        /**
         * A constructor default applies only when the key is absent. An explicit JSON null is
         * still handled by the adapter in use.
         */
        data class TelmedexGdprContent(
            @Json(name = "name")
            var name: String = "",
            @Json(name = "alias")
            var alias: String = "",
            @Json(name = "description")
            var description: String = "",
            @Json(name = "partialContent")
            var partialContent: Boolean = false,
            @Json(name = "priorPage")
            var priorPage: String = "",
            @Json(name = "priorPageUrlType")
            var priorPageUrlType: String = "",
            @Json(name = "keywords")
            var keywords: List<String> = emptyList(),
            @Json(name = "content")
            var content: String = "",
        )
    }
}
