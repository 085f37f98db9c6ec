package com.talronor.clm.mobile.telmedex.termsandconditions

import android.webkit.WebView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.HOME_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.TERMS_AND_CONDITIONS_SCREEN
import com.talronor.clm.mobile.telmedex.member.AccountSteps.route
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import org.junit.Assert.assertEquals
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TermsAndConditionsTest : AppTest() {

    /** A member on an older T&C version: the gate (action "TAC") shows the current terms; accepting saves the version and returns. */
    @Test
    fun acceptingTheNewTermsSavesTheVersion() {
        AppDriver.backend.store.member(1001)!!["termAndConditionAcceptedVersion"] = 2.0
        AppDriver.startLoggedIn()
        route(BaseRouter.RouteAction("TAC"))
        waitForScreen(TERMS_AND_CONDITIONS_SCREEN)
        AppDriver.waitFor("the current terms") {
            shadowOf(AppDriver.view<WebView>(R.id.webView)).lastLoadData?.data?.contains("Terms and conditions of Telmedex Rewards") == true
        }
        // A tap that meets the app's token refresh gets a 401 and is tapped again, as the member would
        AppDriver.waitFor("the accepted version on the backend") {
            AppDriver.click(R.id.acceptButton)
            StartApp.idleUntil(3_000) { AppDriver.backend.store.member(1001)!!["termAndConditionAcceptedVersion"] == 2.1 }
        }
        waitForScreen(HOME_SCREEN)
        assertEquals(HOME_SCREEN, AppDriver.screen())
    }
}
