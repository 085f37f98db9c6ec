/*
 * Holds the response model, which reads the JSON field webLinkUrl as a string.
 */
package com.talronor.clm.mobile.telmedex.responsys.data.model

import com.squareup.moshi.Json

interface ResponsysDataContract {

    interface Response {
        data class ResponsysModel(
                @Json(name = "webLinkUrl") val webLinkUrl: String
                )
    }
}
