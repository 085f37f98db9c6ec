/*
 * Contact-channel consent flags; adverts and facebook are read-only, the other five are writable.
 */
package com.talronor.clm.mobileapp.member.data.model

interface Permissions {
    val adverts: Boolean
    var email: Boolean
    val facebook: Boolean
    var info: Boolean
    var post: Boolean
    var sms: Boolean
    var phone: Boolean
}
