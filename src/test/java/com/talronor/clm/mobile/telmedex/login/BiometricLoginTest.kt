/*
 * Logs in with the password, accepts the biometric offer and checks that the stored user data then
 * holds an encrypted password that is not blank and differs from the typed one. The nested Sensor
 * shadow replaces BiometricPrompt.authenticate: instead of showing a prompt, it keeps a scan
 * closure in a companion field. The test waits for that closure and calls it, which completes the
 * authentication with the crypto object the app passed in.
 */
package com.talronor.clm.mobile.telmedex.login

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.HOME_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_BIOMETRIC_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.Executor

/**
 * The shadow is installed for this class, so each BiometricPrompt.authenticate call in its tests
 * lands in Sensor.
 */
@Config(shadows = [BiometricLoginTest.Sensor::class])
class BiometricLoginTest : AppTest() {

    /** After a login with the password, the biometric offer's enable and a scan lead home, and the login keeps the password encrypted for the next biometric login. */
    @Test
    fun enablingBiometricLoginKeepsThePasswordEncrypted() {
        AppDriver.start()
        AppDriver.enterLogin(AppDriver.EMAIL)
        AppDriver.type(R.id.loginAgainPasswordEditText, AppDriver.PASSWORD)
        AppDriver.click(R.id.loginAgainButtonContinue)
        AppDriver.waitForScreen(LOGIN_BIOMETRIC_SCREEN)
        AppDriver.click(R.id.loginBiometricButtonEnable)
        // scan stays null until the app has called authenticate, so it is polled for instead of
        // read at once.
        AppDriver.waitFor("the biometric prompt") { Sensor.scan != null }
        Sensor.scan!!()
        AppDriver.waitForScreen(HOME_SCREEN)
        // orEmpty turns a missing user or password into an empty string, which fails the blank
        // check instead of throwing.
        val encrypted = AppDriver.kodein.instance<TelmedexLoginContract.TelmedexLoginUseCase>().getUserData()?.encryptedPassword.orEmpty()
        assertTrue(encrypted.isNotBlank())
        assertNotEquals(AppDriver.PASSWORD, encrypted)
    }

    /** The device's sensor: the prompt waits for a scan, which unlocks the crypto object the prompt was given, as on a device. */
    @Implements(BiometricPrompt::class)
    class Sensor {
        @Implementation
        protected fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
            // Nothing is authenticated at this point; the closure runs only when the test calls
            // scan. It builds the AuthenticationResult by reflection around the app's own crypto
            // object, and hands the success to the callback on the executor the app supplied.
            scan = {
                val result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                    ClassParameter.from(BiometricPrompt.CryptoObject::class.java, crypto),
                    ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
                executor.execute { callback.onAuthenticationSucceeded(result) }
            }
        }

        companion object {
            /**
             * Null until authenticate is first called; each call replaces it with a closure for
             * that call's crypto object and callback.
             */
            var scan: (() -> Unit)? = null
        }
    }
}
