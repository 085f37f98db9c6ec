/*
 * Stores a password rule keyed by id, with its status and channel and a message that stays null
 * unless it is supplied.
 */
package com.talronor.clm.mobileapp.core.data.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PasswordPolicy(
        @PrimaryKey
        override var id: Long = 0,
        override var rule: String = "",
        override var status: String = "",
        override var channel: String = "",
        override var message: String? = null): RealmObject(), com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
