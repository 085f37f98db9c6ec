/*
 * Runs the settings flow in two halves. First, the preferences screen toggles the SMS switch and
 * saves, and the result is checked in the backend's member record. Then the delete account item is
 * confirmed in an alert, the backend member disappears, and the app passes through the delete
 * account screen back to login. Every backend check polls, because the app's calls finish
 * asynchronously. The test ends by asking the user use case, which must report no logged-in
 * member.
 */
package com.talronor.clm.mobile.telmedex.settings

import android.app.AlertDialog
import android.widget.Switch
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.view
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.DELETE_ACCOUNT_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.PREFERENCES_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SETTINGS_SCREEN
import com.talronor.clm.mobile.telmedex.member.AccountSteps
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobileapp.core.domain.user.UserContract

class SettingsTest : AppTest() {

    /** Settings: the SMS permission saved from the preferences, then the account deleted and the member's data cleared. */
    @Test
    fun preferencesAreSavedAndTheAccountIsDeleted() {
        AppDriver.startLoggedIn()
        AccountSteps.openMyAccount()
        AppDriver.click(R.id.toolbarSettingsButton)
        waitForScreen(SETTINGS_SCREEN)

        AppDriver.click(R.id.preferencesItem)
        waitForScreen(PREFERENCES_SCREEN)
        // The switches must show the member's permissions (SMS off, e-mail on) before the toggle.
        // Otherwise the click could land on a switch still in another state.
        AppDriver.waitFor("the member's permissions") { !view<Switch>(R.id.preferencesSmsSwitch).isChecked && view<Switch>(R.id.preferencesEmailSwitch).isChecked }
        // The switch is marked pressed for the click, as a real touch would leave it, and released
        // afterwards.
        view<Switch>(R.id.preferencesSmsSwitch).apply { isPressed = true; performClick(); isPressed = false }
        AppDriver.click(R.id.preferencesDoneButton)
        AppDriver.waitFor("the SMS permission on the backend") { (AppDriver.backend.store.member(1001)!!["permissions"] as Map<*, *>)["sms"] == true }
        waitForScreen(SETTINGS_SCREEN)

        AppDriver.click(R.id.deleteAccount)
        AppDriver.waitFor("the delete question") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The latest alert is the delete question just awaited, and its positive button confirms
        // the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.waitFor("the account deleted at the backend") { AppDriver.backend.store.member(1001) == null }
        waitForScreen(DELETE_ACCOUNT_SCREEN)
        AppDriver.click(R.id.delete_account_done)
        waitForScreen(LOGIN_SCREEN)
        // This checks the app's own login state through the dependency container, beyond the
        // screen shown.
        assertFalse(AppDriver.kodein.instance<UserContract.UserUseCase>().isLogged())
    }
}
