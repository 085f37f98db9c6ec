/*
 * Realm-stored set of boolean contact permission flags implementing TelmedexPermissions, with no
 * primary key.
 */
package com.talronor.clm.mobile.telmedex.member.data.model.realm

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract

import io.realm.RealmObject

/**
 * Each flag defaults to false, so a new object, including one Realm builds without arguments, has
 * every permission off.
 */
open class TelmedexCustomerDetailsPermissions(
    override var adverts: Boolean = false,
    override var email: Boolean = false,
    override var facebook: Boolean = false,
    override var info: Boolean = false,
    override var post: Boolean = false,
    override var sms: Boolean = false,
    override var phone: Boolean = false,
    override var push: Boolean = false
) : RealmObject(), TelmedexMemberDataContract.TelmedexPermissions
