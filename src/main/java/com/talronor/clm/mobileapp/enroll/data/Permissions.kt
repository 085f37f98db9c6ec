/*
 * Mutable set of consent flags implementing CLMPermissions, where every flag defaults to false and
 * only removeAvatar and fbMessenger are nullable; fbMessenger is read-only after construction.
 */
package com.talronor.clm.mobileapp.enroll.data

class Permissions(
        override var adverts: Boolean = false,
        override var email: Boolean = false,
        override var facebook: Boolean = false,
        override var info: Boolean = false,
        override var post: Boolean = false,
        override var sms: Boolean = false,
        override var phone: Boolean = false,
        override var segmentation: Boolean = false,
        override var push: Boolean = false,
        override var removeAvatar: Boolean? = false,
        override val fbMessenger: Boolean? = false
) : CLMPermissions
