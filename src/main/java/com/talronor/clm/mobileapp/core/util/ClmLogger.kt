package com.talronor.clm.mobileapp.core.util

import com.orhanobut.logger.Logger

/**
 * Logs through the adapters BaseApplication registers, so BuildConfig.LOG_DISABLED silences it.
 */
object ClmLogger {

    fun log(message: String) {
        Logger.d(message)
    }

    fun logJson(json: String) {
        Logger.json(json)
    }
}
