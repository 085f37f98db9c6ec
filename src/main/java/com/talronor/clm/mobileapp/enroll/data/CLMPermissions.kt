/*
 * Boolean permission flags where only email and adverts are mutable; fbMessenger and removeAvatar
 * may be null.
 */
package com.talronor.clm.mobileapp.enroll.data

interface CLMPermissions {
    var email: Boolean
    val facebook: Boolean
    val sms: Boolean
    val phone: Boolean
    var adverts: Boolean
    val post: Boolean
    val push: Boolean
    val segmentation: Boolean
    val fbMessenger: Boolean?
    val removeAvatar: Boolean?
    val info: Boolean
}
