/*
 * Serializable route markers. The objects carry no data, and each class carries the login data as
 * a JSON string.
 */
package com.talronor.clm.mobileapp.login.presentation

import java.io.Serializable

object RESET_PASSWORD_ROUTE : Serializable
object CONTACT_US_ROUTE : Serializable
class LOGIN_AGAIN_ROUTE(val loginDataJson: String) : Serializable
class LOGIN_BY_MOBILE_ROUTE(val loginDataJson: String) : Serializable
class LOGIN_BIOMETRIC_ROUTE(val loginDataJson: String) : Serializable
class ENROLL_ROUTE(val loginDataJson: String) : Serializable
