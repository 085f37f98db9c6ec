package com.talronor.clm.mobileapp.enroll

import java.io.Serializable

/**
 * Serializable singleton markers that name the login and scanner navigation targets.
 */
object LOGIN_ROUTE : Serializable
object SCANNER_ROUTE : Serializable
