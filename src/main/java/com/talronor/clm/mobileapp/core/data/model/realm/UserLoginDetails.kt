/*
 * Holds the login state in Realm: the login, the program, social and Firebase tokens, the
 * encrypted password, and the logged-in and guest flags. id defaults to SINGLETON_ID, so rows
 * built with the default share one key.
 */
package com.talronor.clm.mobileapp.core.data.model.realm

import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserLoginDetails(
        @PrimaryKey
        var id: Long = SINGLETON_ID,
        override var login: String = "",
        override var programId: Long? = null,
        override var socialDomain: String = "",
        override var socialToken: String = "",
        override var firebaseToken: String? = null,
        override var loggedIn: Boolean = false,
        override var encryptedPassword: String = "",
        override var loggedAsGuest: Boolean = false): RealmObject(), com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
