package com.talronor.clm.mobileapp.core

/**
 * The core's build settings. Logging is off when the system property clm.log.disabled is true.
 */
object BuildConfig {
    @JvmField
    val LOG_DISABLED: Boolean = System.getProperty("clm.log.disabled", "false").toBoolean()
}
