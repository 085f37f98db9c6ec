/*
 * Implements AuthorizationData with mutable fields that default to empty strings.
 */
package com.talronor.clm.mobileapp.core.data.model.realm

open class AuthorizationData(
        override var access_token: String = "",
        override var token_type: String = "",
        override var refresh_token: String = ""): com.talronor.clm.mobileapp.core.data.model.AuthorizationData
