package com.talronor.clm.mobileapp.enroll.data

import com.squareup.moshi.Json

/**
 * Moshi serializes value by its runtime type, because it is declared Any?.
 */
class SendAttributes(
        @Json(name = "code")
        override var code: String,
        @Json(name = "value")
        override var value: Any?
) : CLMSendAttributes
