/*
 * Stores string preferences in the default shared preferences, encrypted with a symmetric key kept
 * in the key store under the application id. Either set or get creates that key when it is
 * missing. set writes the ciphertext, or the null as given. get decrypts only values it recognises
 * as ciphertext and otherwise returns the default.
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.preference.PreferenceManager
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.yakivmospan.scytale.Crypto
import com.yakivmospan.scytale.Options
import com.yakivmospan.scytale.Store

object TelmedexSecureSharedPreferences {

    operator fun set(context: Context, key: String, value: String?) {
        val keyStorage = injector(context).instance<TelmedexBuildConfig>().applicationId

       // A null value is written without encryption, so get then finds nothing and returns the
       // default.
       if (value != null) {
            val store = Store(context)
            if (!store.hasKey(keyStorage)) {
                store.generateSymmetricKey(keyStorage, null)
            }
            val secretKey = store.getSymmetricKey(keyStorage, null)
            val crypto = Crypto(Options.TRANSFORMATION_SYMMETRIC)
            val encrypted = crypto.encrypt(value, secretKey)
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(key, encrypted).apply()
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(key, value).apply()
        }
    }

    operator fun get(context: Context, key: String, defaultValue: String? = null): String? {
        val keyStorage = injector(context).instance<TelmedexBuildConfig>().applicationId

        val encryptedValue: String? = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, null)

            if (encryptedValue != null) {
                val store = Store(context)

                if (!store.hasKey(keyStorage)) {
                    store.generateSymmetricKey(keyStorage, null)
                }

                val secretKey = store.getSymmetricKey(keyStorage, null)

                // A stored value without "]" is not treated as ciphertext, so a plain string under
                // the same key yields defaultValue rather than itself.
                return if (encryptedValue.contains("]")) {
                    val crypto = Crypto(Options.TRANSFORMATION_SYMMETRIC)
                    val decrypted = crypto.decrypt(encryptedValue, secretKey)
                    decrypted
                } else {
                    defaultValue
            }
        }

        return defaultValue
    }

}
