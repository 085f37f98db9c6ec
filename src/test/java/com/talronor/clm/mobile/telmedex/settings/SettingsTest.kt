package com.talronor.clm.mobile.telmedex.settings

import android.widget.Switch
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.view
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.DELETE_ACCOUNT_SCREEN
import com.talronor.clm.mobile.telmedex.PREFERENCES_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SETTINGS_SCREEN
import com.talronor.clm.mobile.telmedex.member.AccountSteps
import com.talronor.clm.mobile.telmedex.member.AccountSteps.route
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountRoute
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexSettingsRoute
import org.junit.Assert.assertNull
import org.junit.Test
import com.github.salomonbrys.kodein.instance
import com.talronor.clm.mobileapp.core.domain.user.UserContract

class SettingsTest : AppTest() {

    /** Settings: the SMS permission saved from the preferences, then the account deleted and the member's data cleared. */
    @Test
    fun preferencesAreSavedAndTheAccountIsDeleted() {
        AppDriver.startLoggedIn()
        AccountSteps.navigate(CUSTOMER_DETAILS_SCREEN)
        route(TelmedexMyAccountRoute.SETTINGS_ROUTE)
        waitForScreen(SETTINGS_SCREEN)

        route(TelmedexSettingsRoute.PREFERENCES_ROUTE)
        waitForScreen(PREFERENCES_SCREEN)
        AppDriver.waitFor("the member's permissions") { !view<Switch>(R.id.preferencesSmsSwitch).isChecked && view<Switch>(R.id.preferencesEmailSwitch).isChecked }
        view<Switch>(R.id.preferencesSmsSwitch).apply { isPressed = true; performClick(); isPressed = false }
        AppDriver.click(R.id.preferencesDoneButton)
        AppDriver.waitFor("the SMS permission on the backend") { (AppDriver.backend.store.member(1001)!!["permissions"] as Map<*, *>)["sms"] == true }
        waitForScreen(SETTINGS_SCREEN)

        route(TelmedexSettingsRoute.DeleteAccountRoute)
        waitForScreen(DELETE_ACCOUNT_SCREEN)
        AppDriver.click(R.id.delete_account_done)
        AppDriver.waitFor("the account deleted and the member's data cleared") {
            AppDriver.backend.store.member(1001) == null && !AppDriver.kodein.instance<UserContract.UserUseCase>().isLogged()
        }
        assertNull(AppDriver.backend.store.member(1001))
    }
}
