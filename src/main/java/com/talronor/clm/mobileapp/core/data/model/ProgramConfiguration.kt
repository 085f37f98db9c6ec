/*
 * Carries a program code and a URI country code; idDebug defaults to false when omitted.
 */
package com.talronor.clm.mobileapp.core.data.model

data class ProgramConfiguration (
    val programCode: String,
    val uriCountryCode: String,
    val idDebug: Boolean = false
)
