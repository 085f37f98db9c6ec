/*
 * Open, fully mutable Permissions implementation that redeclares the read-only adverts and
 * facebook as var, so all seven flags can be set.
 */
package com.talronor.clm.mobileapp.member.data.model

open class SendPermissions(
    override var adverts: Boolean,
    override var email: Boolean,
    override var facebook: Boolean,
    override var info: Boolean,
    override var post: Boolean,
    override var sms: Boolean,
    override var phone: Boolean
) : Permissions
