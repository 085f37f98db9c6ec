/*
 * Moshi request body for password reset; login serializes under phoneNumber.
 */
package com.talronor.clm.mobileapp.login.data

import com.squareup.moshi.Json

data class ResetPasswordData(@Json(name = "email") val email: String? = "", @Json(name = "phoneNumber") val login: String? = "")
