/*
 * Opens the privacy policy dialog from the settings, then recreates the activity as a device
 * rotation would. It checks that a new dialog shows the same web content afterwards. The dialog
 * from before the recreation is kept so the rebuilt one can be told apart from it.
 */
package com.talronor.clm.mobile.telmedex.settings

import android.view.View
import android.webkit.WebView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SETTINGS_SCREEN
import com.talronor.clm.mobile.telmedex.enroll.EnrolSteps
import com.talronor.clm.mobile.telmedex.member.AccountSteps
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The privacy policy opened from the settings still reads the backend's GDPR page after the device turns. */
class PrivacyPolicyRotationTest : AppTest() {

    @Test
    fun thePrivacyPolicyKeepsItsTextWhenTheDeviceTurns() {
        AppDriver.startLoggedIn()
        AccountSteps.openMyAccount()
        AppDriver.click(R.id.toolbarSettingsButton)
        AppDriver.waitForScreen(SETTINGS_SCREEN)
        AppDriver.click(R.id.gdpr)
        // This is the dialog holding the web view before the recreation. The wait below needs it
        // to reject the old dialog.
        val before = EnrolSteps.dialogWith(R.id.webViewContent)

        AppDriver.activity().recreate()
        AppDriver.waitFor("the privacy policy shown again") {
            // The identity check (!==) keeps the wait going while the old dialog is still the
            // latest one. isShown also requires the web view and its parents to be visible.
            ShadowDialog.getLatestDialog().let { it !== before && it.isShowing && it.findViewById<View>(R.id.webViewContent)?.isShown == true }
        }
        // The shadow records the last loadDataWithBaseURL call, so this reads the HTML the rebuilt
        // dialog handed to its web view.
        val page = shadowOf(ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.webViewContent)).lastLoadDataWithBaseURL.data
        // The page itself is the failure message, so a miss prints what was loaded.
        assertTrue(page, page.contains("<p>We keep your data safe.</p>"))
    }
}
