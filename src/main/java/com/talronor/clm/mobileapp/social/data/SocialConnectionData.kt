package com.talronor.clm.mobileapp.social.data

import com.squareup.moshi.Json

/**
 * DTO for social connect/disconnect request
 */
data class SocialConnectionData(

        @Json(name = "token")
        override val token: String? = null,

        @Json(name = "channel")
        override val socialChannel: String,

        @Json(name = "clientIdParameterCode")
        override val clientIdParameterCode: String? = null
) : CLMSocialConnectionData
