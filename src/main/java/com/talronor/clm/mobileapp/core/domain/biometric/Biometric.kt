/*
 * Wraps the AndroidX BiometricPrompt so a user's password can be encrypted and later decrypted
 * with an AES key held in the Android keystore, which can only be used after a biometric scan.
 * Encryption creates the key on first use, initializes an AES/CBC/PKCS7 cipher and hands it to the
 * prompt. The success callback runs that cipher and emits the ciphertext and IV, each in Base64
 * and joined by a comma. Decryption parses that string, initializes the cipher with the stored IV
 * and emits the plaintext. Both return a Single whose prompt callbacks run on the main thread; a
 * plain prompt variant runs a callback on success without any cipher.
 */
package com.talronor.clm.mobileapp.core.domain.biometric

import android.os.Build
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmLogger

import io.reactivex.Single

import java.nio.charset.Charset
import java.security.KeyStore
import java.util.concurrent.Executor

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class Biometric(
    val context: ActivityWrapper
) : BiometricContract.Biometric {

    /**
     * Resolved lazily through context.activity!! on first read, so it throws if the activity is
     * null at that moment; both messages are read only on error paths.
     */
    val biometricErrorMessage: String by lazy { context.activity!!.getString(R.string.labels_core_biometric_error) }
    val biometricCancelMessage: String by lazy { context.activity!!.getString(R.string.labels_core_biometric_cancel_message) }
    /**
     * Shows a prompt with no CryptoObject and calls successScan only on success. Errors,
     * cancellation and rejected scans are ignored, and nothing happens when the activity is null.
     */
    override fun showPrompt(userName: String, successScan: () -> Unit) {
        context.activity?.let { activity ->
            val executor: Executor = UIThreadExecutor(Looper.getMainLooper())
            // PromptInfo.build requires negative button text when device credentials are not
            // allowed, so the cancel label is mandatory here.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.labels_core_common_login))
                .setSubtitle(userName)
                .setNegativeButtonText(activity.getString(R.string.labels_core_common_cancel))
                .build()

            // The cast requires the wrapped activity to be a FragmentActivity; any other type
            // throws ClassCastException here.
            val biometricPrompt = BiometricPrompt(
                (activity as FragmentActivity),
                executor,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(
                        result: BiometricPrompt.AuthenticationResult
                    ) {
                        successScan()
                    }
                }
            )

            biometricPrompt.authenticate(promptInfo)
        }
    }

    /**
     * Emits "<Base64 ciphertext>,<Base64 IV>" for the password after a successful scan. This is
     * the only path that creates the key; showPromptForDecryptPassword only reads an existing key.
     * If the activity is null, the Single never emits.
     */
    override fun showPromptForEncryptPassword(
        userName: String,
        userPassword: String
    ) = Single.create<String> { emitter ->
        try {
            // Creates the keystore key once; later calls reuse it, so earlier ciphertexts stay
            // decryptable.
            generateSecretKeyIfNeeded(BiometricContract.PASSWORD_KEY_NAME)

            context.activity?.let {
                val executor: Executor = UIThreadExecutor(Looper.getMainLooper())
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(it.getString(R.string.labels_core_common_login))
                    .setSubtitle(userName)
                    .setNegativeButtonText(it.getString(R.string.labels_core_biometric_cancelButton))
                    .build()

                val biometricPrompt = BiometricPrompt(
                    (it as FragmentActivity),
                    executor,
                    object : BiometricPrompt.AuthenticationCallback() {
                        // The cancel button and user dismissal map to NegativeButtonError, which
                        // gives callers a separate type for a deliberate cancel. Every other error
                        // code is logged with its text and becomes BiometricError.
                        override fun onAuthenticationError(
                            errorCode: Int,
                            errString: CharSequence
                        ) {
                            if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                                // The emitter is checked because the subscriber may have disposed
                                // while the prompt was open.
                                if (!emitter.isDisposed) emitter.onError(
                                    BiometricContract.NegativeButtonError(
                                        biometricCancelMessage
                                    )
                                )
                            } else {
                                ClmLogger.log("showPromptForEncryptPassword error: $errString")
                                if (!emitter.isDisposed) emitter.onError(
                                    BiometricContract.BiometricError(
                                        biometricErrorMessage
                                    )
                                )
                            }
                        }

                        override fun onAuthenticationSucceeded(
                            result: BiometricPrompt.AuthenticationResult
                        ) {
                            try {
                                // The scan has unlocked this cipher. Because init was given no IV,
                                // the keystore chose a random one, which is read back from
                                // cipher.iv below. A null cryptoObject skips emission entirely.
                                val encryptedPassword =
                                    result.cryptoObject?.cipher?.doFinal(userPassword.toByteArray(Charset.defaultCharset()))

                                encryptedPassword?.let {
                                    if (!emitter.isDisposed) {
                                        // Stored as "<ciphertext>,<iv>", both Base64
                                        emitter.onSuccess(
                                            Base64.encodeToString(
                                                encryptedPassword,
                                                Base64.DEFAULT
                                            ) + BiometricContract.KEY_STORE_SEPARATOR + Base64.encodeToString(
                                                result.cryptoObject?.cipher?.iv,
                                                Base64.DEFAULT
                                            )
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                // A failure while encrypting shows a short toast and completes
                                // with an empty string instead of an error, so the caller receives
                                // "" rather than a failure.
                                if (!emitter.isDisposed) {
                                    Toast.makeText(
                                        context.activity,
                                        Exception("Biometric not saved. Something is wrong with your phone.").message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    emitter.onSuccess("")
                                }
                            }
                        }

                        // A rejected scan neither emits nor errors; the prompt stays open and the
                        // Single waits for success or a terminal error.
                        override fun onAuthenticationFailed() {}
                    }
                )

                // The cipher must be initialized before authenticate. The key requires user
                // authentication, and the scan unlocks exactly this initialized cipher.
                val cipher = getCipher()
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    getSecretKey(BiometricContract.PASSWORD_KEY_NAME)
                )
                biometricPrompt.authenticate(
                    promptInfo,
                    BiometricPrompt.CryptoObject(cipher)
                )
            }
        } catch (e: Exception) {
            // Catches only exceptions thrown before authenticate returns, such as key generation
            // or cipher init. Single.create routes the rethrown BiometricError to onError.
            // Callback failures happen later on the main thread and are handled inside the
            // callbacks.
            ClmLogger.log("showPromptForEncryptPassword: $e")
            throw BiometricContract.BiometricError(biometricErrorMessage)
        }
    }

    /**
     * Reverses showPromptForEncryptPassword: it expects the "<ciphertext>,<iv>" string that method
     * produced and emits the password rebuilt with the default charset. Both sides therefore rely
     * on the same charset.
     */
    override fun showPromptForDecryptPassword(
        userName: String,
        encryptedPassword: String
    ) = Single.create<String> { emitter ->
        try {
            context.activity?.let {
                val executor: Executor = UIThreadExecutor(Looper.getMainLooper())
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(it.getString(R.string.labels_core_common_login))
                    .setSubtitle(userName)
                    .setNegativeButtonText(it.getString(R.string.labels_core_biometric_cancelButton))
                    .build()

                val biometricPrompt = BiometricPrompt(
                    (it as FragmentActivity),
                    executor,
                    object : BiometricPrompt.AuthenticationCallback() {
                        override fun onAuthenticationError(
                            errorCode: Int,
                            errString: CharSequence
                        ) {
                            if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                                if (!emitter.isDisposed) emitter.onError(
                                    BiometricContract.NegativeButtonError(
                                        biometricCancelMessage
                                    )
                                )
                            } else {
                                ClmLogger.log("showPromptForDecryptPassword error: $errString")
                                if (!emitter.isDisposed) emitter.onError(
                                    BiometricContract.BiometricError(
                                        biometricErrorMessage
                                    )
                                )
                            }
                        }

                        override fun onAuthenticationSucceeded(
                            result: BiometricPrompt.AuthenticationResult
                        ) {
                            try {
                                // The Base64 alphabet has no comma, so splitting on the separator
                                // is unambiguous. For "<c>,<iv>", index 0 is the ciphertext
                                // decrypted here, and index 1 is the IV already used at init.
                                val decryptedPassword = result.cryptoObject?.cipher?.doFinal(
                                    Base64.decode(
                                        encryptedPassword.split(BiometricContract.KEY_STORE_SEPARATOR)[0],
                                        Base64.DEFAULT
                                    )
                                )

                                decryptedPassword?.let { bytes ->
                                    if (!emitter.isDisposed) {
                                        emitter.onSuccess(String(bytes, Charset.defaultCharset()))
                                    }
                                }
                            } catch (e: Exception) {
                                if (!emitter.isDisposed) {
                                    // Errors thrown by doFinal, such as a bad padding check,
                                    // become BiometricError here.
                                    emitter.onError(BiometricContract.BiometricError(biometricErrorMessage))
                                }
                            }
                        }

                        override fun onAuthenticationFailed() {}
                    }
                )
                // The IV is parsed before the cipher is created. A string with no separator throws
                // IndexOutOfBoundsException, which the outer catch turns into BiometricError.
                val iv =
                    Base64.decode(encryptedPassword.split(BiometricContract.KEY_STORE_SEPARATOR)[1], Base64.DEFAULT)

                val cipher = getCipher()
                // CBC decryption needs the IV saved at encryption time. If no key exists yet,
                // getSecretKey throws here and the outer catch handles it.
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    getSecretKey(BiometricContract.PASSWORD_KEY_NAME),
                    IvParameterSpec(iv)
                )
                biometricPrompt.authenticate(
                    promptInfo,
                    BiometricPrompt.CryptoObject(cipher)
                )
            }
        } catch (e: Exception) {
            ClmLogger.log("showPromptForDecryptPassword: $e")
            throw BiometricContract.BiometricError(biometricErrorMessage)
        }
    }

    /**
     * Returns true only on API 23 or later with a biometric that can authenticate now. The SDK
     * check runs first, so BiometricManager is not queried on older versions.
     */
    override fun doSupportBiometric(): Boolean {
        return hasSdkSupport() && biometricAuthenticationAvailable()
    }

    private fun biometricAuthenticationAvailable(): Boolean {
        val biometricManager = BiometricManager.from(context.activity!!)
        // Maps each availability code to a boolean and logs the known failure reasons; any other
        // code returns false without a log.
        return when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                ClmLogger.log("biometric availability: App can authenticate using biometrics.")
                true
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                ClmLogger.log("biometric availability: No biometric features available on this device.")
                false
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                ClmLogger.log("biometric availability: Biometric features are currently unavailable.")
                false
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                ClmLogger.log("biometric availability: The user hasn't associated any biometric credentials with their account.")
                false
            }
            else -> {
                false
            }
        }
    }

    /**
     * API 23 is the first level with keystore AES keys and KeyGenParameterSpec.
     */
    private fun hasSdkSupport() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Loads the Android keystore (null means no load parameters) and casts the entry. If no entry
     * exists, getKey returns null and the cast throws.
     */
    private fun getSecretKey(keyName: String): SecretKey {
        val keyStore = KeyStore.getInstance(BiometricContract.ANDROID_KEY_STORE)
        keyStore.load(null)
        return keyStore.getKey(keyName, null) as SecretKey
    }

    /**
     * The transformation must match the block mode and padding the key was created with in
     * getKeyGenParameterSpec, or init fails.
     */
    private fun getCipher(): Cipher {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) throw BiometricContract.UnsupportedSdkVersionException()
        return Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7
        )
    }

    /**
     * Checks the keystore first, so an existing key is never replaced and passwords encrypted with
     * it remain readable.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun generateSecretKeyIfNeeded(keyName: String) {
        if (containsKey(keyName)) {
            return
        }
        generateSecretKey(keyName)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun generateSecretKey(keyName: String) {
        // Below API 23 this does nothing and leaves no key for getSecretKey.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                BiometricContract.ANDROID_KEY_STORE
            )
            keyGenerator.init(getKeyGenParameterSpec(keyName))
            // generateKey stores the key in the keystore under keyName; the returned handle is not
            // needed.
            keyGenerator.generateKey()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getKeyGenParameterSpec(keyName: String): KeyGenParameterSpec {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) throw BiometricContract.UnsupportedSdkVersionException()
        // Purpose, CBC mode and PKCS7 padding fix what getCipher may request.
        // setUserAuthenticationRequired with no validity duration means each cipher use needs a
        // fresh scan, which is why each prompt passes a CryptoObject.
        val builder = KeyGenParameterSpec.Builder(
            keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setUserAuthenticationRequired(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Keeps the key usable after a new biometric is enrolled, so stored passwords stay
            // decryptable; this setter exists from API 24.
            builder.setInvalidatedByBiometricEnrollment(false)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, the key is usable only while the device is unlocked.
            builder.setUnlockedDeviceRequired(true)
        }

        return builder.build()
    }

    /**
     * Returns true when a key entry exists under this alias; used only to avoid regenerating the
     * key.
     */
    private fun containsKey(keyName: String): Boolean {
        val keyStore = KeyStore.getInstance(BiometricContract.ANDROID_KEY_STORE)
        keyStore.load(null)
        return keyStore.isKeyEntry(keyName)
    }
}
