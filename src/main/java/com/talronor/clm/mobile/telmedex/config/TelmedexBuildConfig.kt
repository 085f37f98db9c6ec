/*
 * Groups per-build values (identifiers, build type, flavor and service keys) into one immutable
 * data class with generated equality and copy.
 */
package com.talronor.clm.mobile.telmedex.config

data class TelmedexBuildConfig(
    val applicationId: String,
    val debug: Boolean,
    val buildType: String,
    val flavor: String,
    val recaptchaSiteKey: String,
    val adjustAppKey: String,
    val adjustEnviroment: String,
    val adjustDeepLinkScheme: String,
    val googleMapsKey: String,
    val googleStaticMapsKey: String
)
