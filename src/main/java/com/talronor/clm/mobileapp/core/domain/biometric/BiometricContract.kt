/*
 * Declares the biometric operations, the error types their Singles emit, and the keystore
 * constants shared with the implementation, including the comma joining ciphertext and IV.
 */
package com.talronor.clm.mobileapp.core.domain.biometric

import io.reactivex.Single

interface BiometricContract {
    interface Biometric {
        fun showPrompt(userName: String, successScan: () -> Unit)
        fun showPromptForEncryptPassword(userName: String, userPassword: String): Single<String>
        fun showPromptForDecryptPassword(userName: String, encryptedPassword: String): Single<String>
        fun doSupportBiometric(): Boolean
    }

    class BiometricError(message: String?) : Throwable(message)
    /**
     * Emitted when the user cancels or dismisses the prompt; real failures use BiometricError
     * instead.
     */
    class NegativeButtonError(message: String?) : Throwable(message)
    class UnsupportedSdkVersionException : Exception()

    companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val PASSWORD_KEY_NAME = "TELMEDEX_BIOMETRIC_PASSWORD_KEY"
        const val KEY_STORE_SEPARATOR = ","
    }
}
