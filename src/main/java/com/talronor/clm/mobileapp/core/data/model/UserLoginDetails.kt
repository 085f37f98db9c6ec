/*
 * Holds mutable login state: credentials, social domain and token, an optional firebase token, and
 * logged-in and guest flags; only programId is read-only and nullable.
 */
package com.talronor.clm.mobileapp.core.data.model

interface UserLoginDetails {

    var encryptedPassword: String
    var login: String
    var socialDomain: String
    var socialToken: String
    var firebaseToken: String?
    var loggedIn: Boolean
    val programId: Long?

    var loggedAsGuest: Boolean
}
