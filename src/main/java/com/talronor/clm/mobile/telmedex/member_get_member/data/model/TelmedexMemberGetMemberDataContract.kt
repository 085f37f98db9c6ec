/*
 * Declares the JSON shape of an invitation reply, mapping the invitationCode and invitationMessage
 * keys through Moshi to two non-null strings.
 */
package com.talronor.clm.mobile.telmedex.member_get_member.data.model

import com.squareup.moshi.Json

interface TelmedexMemberGetMemberDataContract {
    interface Response {
        data class TelmedexMemberGetMemberResponse(
            @Json(name = "invitationCode")
            val invitationCode: String,
            @Json(name = "invitationMessage")
            val invitationMessage: String

        )
    }
}
