package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobile.telmedex.LOGIN_SET_NEW_PASSWORD_SCREEN
import com.talronor.clm.mobileapp.core.util.components.CLMPasswordView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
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
        val form = AppDriver.view<CLMPasswordView>(R.id.setNewPasswordPasswordView)
        form.passwordEditText.editInputText.setText("NewSecret456!")
        form.confirmEditText.editInputText.setText("NewSecret456!")
        AppDriver.click(R.id.set_new_password_button)
        AppDriver.waitFor("the new password at the backend") {
            synchronized(backend.store) { backend.store.member(1001)!!["#password"] == "NewSecret456!" }
        }
        AppDriver.waitFor("the screen after the new password") { AppDriver.screen() != LOGIN_SET_NEW_PASSWORD_SCREEN }
    }
}
