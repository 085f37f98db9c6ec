/*
 * Walks the forgot-password route from the password step of the login: the member's e-mail is sent
 * and the confirmation screen shows. The fake backend must have recorded a mail to that address,
 * and done returns to the login screen.
 */
package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobile.telmedex.LOGIN_CONFIRMATION_FORGOT_PASSWORD_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_FORGOT_PASSWORD_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import org.junit.Assert.assertNotNull
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ForgotPasswordTest : AppTest() {

    @Test
    fun theMemberAsksForAResetMailFromTheLoginAndSeesTheConfirmation() {
        AppDriver.start()
        AppDriver.enterLogin(AppDriver.EMAIL)
        AppDriver.click(R.id.loginAgainButtonForgotPassword)
        AppDriver.waitForScreen(LOGIN_FORGOT_PASSWORD_SCREEN)
        AppDriver.type(R.id.forgotPasswordEmailEditText, AppDriver.EMAIL)
        AppDriver.click(R.id.forgotPasswordSendButton)
        AppDriver.waitForScreen(LOGIN_CONFIRMATION_FORGOT_PASSWORD_SCREEN)
        // A null from sentTo means no mail reached the address, and that fails here.
        assertNotNull("the reset mail", AppDriver.backend.sentTo(AppDriver.EMAIL))
        AppDriver.click(R.id.done)
        AppDriver.waitForScreen(LOGIN_SCREEN)
    }
}
