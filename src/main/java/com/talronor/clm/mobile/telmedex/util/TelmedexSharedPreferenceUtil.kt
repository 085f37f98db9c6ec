/*
 * Saves and reads one email address in a private preferences file kept apart from the default
 * preferences.
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.Context

object TelmedexSharedPreferenceUtil {

    private const val EMAIL_PREFERENCE_NAME = "user_email"
    private const val EMAIL_PREFERENCE_KEY = "email"

    fun saveEmailToSharedPreferences(context: Context, email: String?) {
        val editor = context.getSharedPreferences(EMAIL_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(EMAIL_PREFERENCE_KEY, email)
        editor.apply()
    }

    fun getEmailFromSharedPreferences(context: Context) : String? {
        // Returns an empty string, not null, when no email is stored.
        return context.getSharedPreferences(EMAIL_PREFERENCE_NAME, Context.MODE_PRIVATE).getString(EMAIL_PREFERENCE_KEY, "")
    }

}
