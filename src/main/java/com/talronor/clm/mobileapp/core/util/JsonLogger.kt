/*
 * Routes OkHttp logging lines: text that parses as a JSON object or array goes to
 * ClmLogger.logJson, everything else to the interceptor's default logger.
 */
package com.talronor.clm.mobileapp.core.util

import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        if (isMessageJson(message)) {
            ClmLogger.logJson(message)
        } else {
            HttpLoggingInterceptor.Logger.DEFAULT.log(message)
        }
    }

    private fun isMessageJson(message: String): Boolean {
        try {
            val trimmedMessage = message.trim { it <= ' ' }
            if (trimmedMessage.startsWith("{")) {
                // Only a full parse counts: "{abc" starts with a brace yet throws JSONException,
                // so it goes to the default logger.
                JSONObject(trimmedMessage)
            } else if (trimmedMessage.startsWith("[")) {
                JSONArray(trimmedMessage)
            } else {
                return false
            }
        } catch (ex: JSONException) {
            return false
        }
        return true
    }

}
