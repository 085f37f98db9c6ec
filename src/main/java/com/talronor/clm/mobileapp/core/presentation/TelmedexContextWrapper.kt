/*
 * Produces a context whose resources use a chosen language. wrap reads the configuration's current
 * locale. When a non-empty language differs from it, wrap makes that language the JVM default and
 * writes it into the configuration. On API 24 and later it uses the locale list and layout
 * direction, and on older versions the deprecated single-locale field. It returns a wrapper around
 * a new configuration context on API 24 and later, or around the original context after updating
 * its resources in place.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

class TelmedexContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        fun wrap(context: Context, language: String): ContextWrapper {
            val config = context.resources.configuration
            val sysLocale = if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
                getSystemLocale(config)
            } else {
                getSystemLocaleLegacy(config)
            }
            // Only language codes are compared. Example: "de" against system en_US switches, while
            // "en" against en_US or "" changes nothing.
            if (language != "" && sysLocale.language != language) {
                val locale = Locale(language)
                // setDefault changes the process-wide default locale, not just this context.
                Locale.setDefault(locale)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    setSystemLocale(config, locale)
                } else {
                    setSystemLocaleLegacy(config, locale)
                }
            }

            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                TelmedexContextWrapper(context.createConfigurationContext(config))
            } else {
                // Before API 24 the given context's own resources are updated in place rather than
                // a new context being created.
                context.resources.updateConfiguration(config, context.resources.displayMetrics)
                TelmedexContextWrapper(context)
            }
        }

        @Suppress("DEPRECATION")
        fun getSystemLocaleLegacy(config: Configuration): Locale{
            return config.locale
        }

        @TargetApi(android.os.Build.VERSION_CODES.N)
        fun getSystemLocale(config: Configuration): Locale{
            // Entry 0 of the locale list is the primary locale.
            return config.locales[0]
        }

        @Suppress("DEPRECATION")
        fun setSystemLocaleLegacy(config: Configuration, locale: Locale){
            config.locale = locale
        }

        @TargetApi(android.os.Build.VERSION_CODES.N)
        fun setSystemLocale(config: Configuration, locale: Locale){
            config.setLocale(locale)
            // The layout direction is set from the locale so right-to-left languages mirror
            // layouts.
            config.setLayoutDirection(locale)
        }
    }
}
