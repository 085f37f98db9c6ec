/*
 * Routes OkHttp logging-interceptor lines by content: text that parses as a JSON object or array
 * goes to ClmLogger.logJson and LogUtils, while anything else gets a "HEADER: " prefix and also
 * goes to OkHttp's default logger.
 */
package com.talronor.clm.mobile.telmedex.util

import com.talronor.clm.mobileapp.core.util.ClmLogger
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class QEightJsonLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        if (isMessageJson(message)) {
            ClmLogger.logJson(message)
            LogUtils.logLine(message)
        } else {
            LogUtils.logLine("HEADER: $message")
            HttpLoggingInterceptor.Logger.DEFAULT.log(message)
        }
    }

    private fun isMessageJson(message: String): Boolean {
        try {
            // Strips spaces and control characters, so a leading newline does not hide the opening
            // brace.
            val str = message.trim { it <= ' ' }
            if (str.startsWith("{")) {
                JSONObject(str)
            } else if (str.startsWith("[")) {
                JSONArray(str)
            } else return false
        } catch (ex: JSONException) {
            return false
        }

        return true
    }
}
