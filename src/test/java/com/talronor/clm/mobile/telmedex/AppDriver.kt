package com.talronor.clm.mobile.telmedex

import android.app.Activity
import android.view.View
import backend.BackendServer
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.telmedex.StartApp
import com.github.salomonbrys.kodein.Kodein
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The base of the tests that boot the app: the backend stand-in starts before Robolectric creates the
 * application, which reads its address. One boot per class (the process lifecycle is the JVM's).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppDriver.backend
        }
    }
}

/**
 * Drives the app as its user does: the backend stand-in (one per test JVM, as the app reads its address
 * once), the start through the splash, taps, typing and the login of the seeded member.
 */
object AppDriver {
    const val EMAIL = "anna@example.com"
    const val PASSWORD = "Secret123!"

    val backend: BackendServer by lazy {
        BackendServer(0).start().also { System.setProperty("clm.rest.url", it.url) }
    }

    val kodein: Kodein get() = RuntimeEnvironment.getApplication().injector.kodein

    fun screen(): TelmedexScreen = StartApp.currentScreen()

    fun activity(): Activity = StartApp.frontActivity()

    /** Runs the looper until [done], failing with the screen shown when it never comes. */
    fun waitFor(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        check(StartApp.idleUntil(timeoutMs, done)) { "$what never came; screen ${screen()::class.simpleName}: ${StartApp.visibleTexts(activity())}" }
    }

    fun waitForScreen(target: TelmedexScreen) = waitFor(target::class.simpleName!!) { screen() == target }

    fun <T : View> view(id: Int): T = activity().findViewById<T>(id) ?: error("No view ${activity().resources.getResourceEntryName(id)} on ${screen()::class.simpleName}")

    fun click(id: Int) {
        waitFor("view ${activity().resources.getResourceEntryName(id)}") { activity().findViewById<View>(id)?.isShown == true }
        view<View>(id).performClick()
        StartApp.idleUntil(300) { false }
    }

    fun type(id: Int, text: String) {
        view<CLMEditText>(id).editInputText.setText(text)
        StartApp.idleUntil(300) { false }
    }

    /** The start: backend, application, launcher activity, splash, until the first screen after it. */
    fun start(): TelmedexScreen {
        backend
        StartApp.startApp()
        waitFor("the screen after the splash") { screen().let { it != SPLASH_SCREEN && it != EMPTY_SCREEN } }
        return screen()
    }

    /** From the login screen with e-mail and password, skipping the biometric offer, until home shows. */
    fun logIn(email: String = EMAIL, password: String = PASSWORD) {
        enterLogin(email)
        type(R.id.loginAgainPasswordEditText, password)
        click(R.id.loginAgainButtonContinue)
        waitFor("home or the biometric offer") { screen() == HOME_SCREEN || screen() == LOGIN_BIOMETRIC_SCREEN }
        if (screen() == LOGIN_BIOMETRIC_SCREEN) click(R.id.loginBiometricButtonSkip)
        waitForScreen(HOME_SCREEN)
    }

    /** On the login screen, the e-mail tab and the address, until the password is asked for. */
    fun enterLogin(email: String) {
        waitForScreen(LOGIN_SCREEN)
        click(R.id.loginEmailTabButton)
        // The screen checks the address against a pattern that it fetches in the background: type again
        // until it takes it.
        waitFor("the login details") {
            type(R.id.loginEmailEditText, email)
            click(R.id.loginButtonContinue)
            StartApp.idleUntil(2_000) { screen() == LOGIN_AGAIN_SCREEN }
        }
    }

    /** The start, then the login: the member at home. */
    fun startLoggedIn() {
        start()
        logIn()
    }
}
