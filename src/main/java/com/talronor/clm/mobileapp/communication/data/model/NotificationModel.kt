/*
 * Describes a notification as Moshi maps it from JSON, reusing ActionModel for both the custom
 * click action and the list of actions. When constructed in Kotlin, id defaults to 1 and code to
 * an empty string; every other field is nullable.
 */
package com.talronor.clm.mobileapp.communication.data.model

import com.squareup.moshi.Json

class NotificationModel (
    @Json(name = "id")
    var id : Long = 1,
    @Json(name = "code")
    var code : String = "",
    @Json(name = "title")
    var title: String?,
    @Json(name = "content")
    var content: String?,
    @Json(name = "soundId")
    var soundId: String?,
    @Json(name = "small_icon_id")
    var smallIconId: String?,
    @Json(name = "small_image_url")
    var smallImageUrl : String?,
    @Json(name = "large_image_url")
    var largeImageUrl : String?,
    @Json(name = "click_action_custom")
    var clickAction: ActionModel?,
    @Json(name = "actions")
    var actions: List<ActionModel>?
)
