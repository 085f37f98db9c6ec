/*
 * Logs in a member on an older terms version and checks that they reach home only after accepting
 * the current terms. After the password step the app may first offer biometric login, so the test
 * waits for either screen and skips the offer when it appears. The terms page loaded into the web
 * view is awaited before accepting. The accepted version is then read from the backend's member
 * record.
 */
package com.talronor.clm.mobile.telmedex.termsandconditions

import android.webkit.WebView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppDriver.screen
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.HOME_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_BIOMETRIC_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TERMS_AND_CONDITIONS_SCREEN
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TermsAndConditionsTest : AppTest() {

    /** A member on an older version of the terms logs in: the backend refuses them until they accept the current terms at the gate. */
    @Test
    fun theMemberAcceptsTheCurrentTermsAtLogin() {
        AppDriver.start()
        AppDriver.enterLogin("chris@example.com")
        AppDriver.type(R.id.loginAgainPasswordEditText, AppDriver.PASSWORD)
        AppDriver.click(R.id.loginAgainButtonContinue)
        // Either screen may come first, and waiting for only one of them would time out when the
        // other shows.
        AppDriver.waitFor("the terms or the biometric offer") { screen() == TERMS_AND_CONDITIONS_SCREEN || screen() == LOGIN_BIOMETRIC_SCREEN }
        if (screen() == LOGIN_BIOMETRIC_SCREEN) AppDriver.click(R.id.loginBiometricButtonSkip)
        waitForScreen(TERMS_AND_CONDITIONS_SCREEN)
        AppDriver.waitFor("the current terms") {
            // The calls are null-safe because no page may have been loaded yet. The == true turns
            // a null into false, so the wait keeps polling.
            shadowOf(AppDriver.view<WebView>(R.id.webView)).lastLoadDataWithBaseURL?.data?.contains("Terms and conditions of Telmedex Rewards") == true
        }
        AppDriver.click(R.id.acceptButton)
        // The stored value is compared with the Double 2.1, so a string "2.1" would not match.
        AppDriver.waitFor("the accepted version on the backend") { AppDriver.backend.store.member(1003)!!["termAndConditionAcceptedVersion"] == 2.1 }
        waitForScreen(HOME_SCREEN)
        assertEquals(HOME_SCREEN, screen())
    }
}
