/*
 * Push-registration payload pairing a device id with a push-permission flag; mobileSystem defaults
 * to "A", while the other two may be null.
 */
package com.talronor.clm.mobileapp.member.data.model

import com.squareup.moshi.Json

data class FirebaseToken(
    @Json(name = "mobileSystem")
    val mobileSystem: String = "A",
    @Json(name = "mobileId")
    val mobileId: String?,
    @Json(name = "permissionPush")
    val permissionPush: Boolean?
)
