package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest
import java.util.Locale

object SystemUtils {

    /**
     * Puts the given language into the context's resources. A WebView resets the locale when it
     * is created, so screens holding one call this again.
     */
    @Suppress("DEPRECATION")
    fun updateResources(language: String, context: Context) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    /**
     * SHA-1 of the app's signing certificate in upper-case hex, as Google APIs expect in
     * X-Android-Cert. Empty when the package has no signature.
     */
    @Suppress("DEPRECATION")
    fun getApplicationSignature(context: Context): String {
        val signatures = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        val signature = signatures?.firstOrNull() ?: return ""
        return MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
            .joinToString("") { "%02X".format(it) }
    }
}
