/*
 * Declares a read-only pair of token and refresh token strings.
 */
package com.talronor.clm.mobileapp.core.data.model

interface TokenModel {
    val token: String
    val refreshToken: String
}
