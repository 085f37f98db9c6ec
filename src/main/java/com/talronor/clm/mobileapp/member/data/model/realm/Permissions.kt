/*
 * Realm-persisted permission flags that implement the shared Permissions interface and are held by
 * CustomerDetails.
 */
package com.talronor.clm.mobileapp.member.data.model.realm

import com.talronor.clm.mobileapp.member.data.model.Permissions as PermissionsInterface
import io.realm.RealmObject

/**
 * With no primary key, each instance is its own stored object, and every flag defaults to false.
 */
open class Permissions(
    override var adverts: Boolean = false,
    override var email: Boolean = false,
    override var facebook: Boolean = false,
    override var info: Boolean = false,
    override var post: Boolean = false,
    override var sms: Boolean = false,
    override var phone: Boolean = false,
) : RealmObject(), PermissionsInterface
