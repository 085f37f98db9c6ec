/*
 * From My account, types the current password as the old one and a new password into both fields
 * of the new-password view. It then checks that the backend stores the new password and that the
 * app returns to My account.
 */
package com.talronor.clm.mobile.telmedex.member

import android.view.View
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.view
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.CHANGE_PASSWORD_SCREEN
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.component.TelmedexChangePasswordView
import org.junit.Assert.assertEquals
import org.junit.Test

class ChangePasswordTest : AppTest() {

    /** My account -> change password: the old and a new password; the backend takes the new one, then back. */
    @Test
    fun theMemberChangesThePassword() {
        AppDriver.startLoggedIn()
        AccountSteps.openMyAccount()
        AccountSteps.clickText(AlSteps.string(R.string.labels_account_changePassword))
        waitForScreen(CHANGE_PASSWORD_SCREEN)
        AppDriver.type(R.id.changePasswordOldPassword, AppDriver.PASSWORD)
        // The new password and its confirmation are inner edit texts of one composite view, so
        // they are set on that view instead of typed by id.
        view<TelmedexChangePasswordView>(R.id.changePasswordNewPasswordView).apply {
            passwordEditText.editInputText.setText("NewSecret456!")
            confirmEditText.editInputText.setText("NewSecret456!")
        }
        // The click waits for the button to be enabled, because a click on a disabled view does
        // nothing.
        AppDriver.waitFor("the change-password button enabled") { view<View>(R.id.changePasswordButton).isEnabled }
        AppDriver.click(R.id.changePasswordButton)
        AppDriver.waitFor("the new password on the backend") { AppDriver.backend.store.member(1001)!!["#password"] == "NewSecret456!" }
        waitForScreen(CUSTOMER_DETAILS_SCREEN)
        assertEquals(CUSTOMER_DETAILS_SCREEN, AppDriver.screen())
    }
}
