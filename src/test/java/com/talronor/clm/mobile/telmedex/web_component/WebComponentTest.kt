package com.talronor.clm.mobile.telmedex.web_component

import android.webkit.WebView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CatalogSteps
import com.talronor.clm.mobile.telmedex.AppDriver.view
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.ENROLL_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.WEB_COMPONENT_SCREEN
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebComponentTest : AppTest() {
    companion object {
        /** The bpEs flavour reads its privacy-policy address from a backend parameter; the app reads its flavour as it starts. */
        @BeforeClass @JvmStatic
        fun flavour() {
            System.setProperty("clm.flavor", "bpEs")
        }
    }

    /** Enrolment's privacy-policy link: the web screen loads the address the backend's parameter gives (the bpEs flavour's parameter). */
    @Test
    fun thePrivacyPolicyPageLoadsTheParametersAddress() {
        AppDriver.start()
        // No screen of the app gives the privacy policy's route; the router takes it on the enrolment screen.
        CatalogSteps.navigate(ENROLL_SCREEN)
        AlSteps.route(TelmedexEnrollContract.EnrollRoutes.ENROLL_PRIVACY_POLICY_ROUTE)
        waitForScreen(WEB_COMPONENT_SCREEN)
        AppDriver.waitFor("the privacy policy page") {
            shadowOf(view<WebView>(R.id.web_component_web_view)).lastLoadedUrl == "https://www.telmedex.be/privacy"
        }
    }
}
