/*
 * Walks from My Account through the toolbar's settings button to the settings screen, opens the
 * marketing information row and checks the agreement screen it leads to. The agreement's text
 * string is awaited first, so the checks of the title and consent label run only once the screen
 * is drawn.
 */
package com.talronor.clm.mobile.telmedex.settings

import android.graphics.Rect
import android.view.View
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SETTINGS_SCREEN
import com.talronor.clm.mobile.telmedex.member.AccountSteps
import org.junit.Assert.assertTrue
import org.junit.Test

class MarketingAgreementTest : AppTest() {

    /** Settings: the marketing information row opens the marketing agreement with its title, text and consent label. */
    @Test
    fun marketingRowOpensTheMarketingAgreement() {
        AppDriver.startLoggedIn()
        AccountSteps.openMyAccount()
        AppDriver.click(R.id.toolbarSettingsButton)
        AppDriver.waitForScreen(SETTINGS_SCREEN)

        AppDriver.click(R.id.marketingInformation)
        AlSteps.waitForText(AlSteps.string(R.string.labels_cma_settings_consents_marketingInformation_text))
        // containsAll ignores any other texts on screen, so this proves only that both labels are
        // present, not their order.
        assertTrue(AlSteps.texts().containsAll(listOf(
            AlSteps.string(R.string.labels_cma_settings_consents_marketingInformation),
            AlSteps.string(R.string.labels_cma_settings_consents_receiving)
        )))
        // getGlobalVisibleRect returns true only if some part of the view is visible on screen. A
        // laid-out text view that is hidden or off-screen fails this check.
        assertTrue("the agreement's text on screen", AppDriver.view<View>(R.id.agreementText).getGlobalVisibleRect(Rect()))
    }
}
