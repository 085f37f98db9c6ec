/*
 * Old and new password pair that Moshi writes under matching JSON keys.
 */
package com.talronor.clm.mobileapp.member.data.model

import com.squareup.moshi.Json

data class ChangePassword(
    @Json(name = "oldPassword")
    val oldPassword: String = "",
    @Json(name = "newPassword")
    val newPassword: String = "",
){}
