package com.talronor.clm.mobileapp.core.data.model

/**
 * The login and refresh-token response; tokenModel joins type and access token as "type token".
 */
interface AuthorizationData {
    val access_token: String
    val token_type: String
    val refresh_token: String

    val tokenModel: TokenModel
        get() = com.talronor.clm.mobileapp.core.data.model.realm.TokenModel(token = "$token_type $access_token", refreshToken = refresh_token)
}
