package com.talronor.clm.mobileapp.core

/**
 * The core's build settings; a Gradle build generated this class.
 */
object BuildConfig {
    @JvmField
    val LOG_DISABLED: Boolean = System.getProperty("clm.log.disabled", "false").toBoolean()
}
