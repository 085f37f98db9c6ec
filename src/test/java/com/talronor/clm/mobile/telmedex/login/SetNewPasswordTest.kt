/*
 * Seeds a reset token on member 1001, opens the reset link as the mail would, and sets a new
 * password. setNewPassword itself waits until the backend stores that password.
 */
package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobile.telmedex.LOGIN_SET_NEW_PASSWORD_SCREEN
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.member.AccountSteps
import org.junit.Test

class SetNewPasswordTest : AppTest() {

    @Test
    fun theResetLinkOpensTheNewPasswordScreenAndTheNewPasswordIsSet() {
        val backend = AppDriver.backend
        synchronized(backend.store) { backend.store.member(1001)!!["#reset"] = "reset-token-1" }
        AppDriver.start()
        // the e-mail's link
        AccountSteps.openLink("https://www.telmedex.be/reset-password?p=reset-token-1")
        AppDriver.waitForScreen(LOGIN_SET_NEW_PASSWORD_SCREEN)
        AccountSteps.setNewPassword("NewSecret456!")
        // Which screen follows is not fixed here, only that the app leaves the new-password
        // screen.
        AppDriver.waitFor("the screen after the new password") { AppDriver.screen() != LOGIN_SET_NEW_PASSWORD_SCREEN }
    }
}
