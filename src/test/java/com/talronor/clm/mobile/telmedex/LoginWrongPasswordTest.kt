package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.AppDriver.click
import com.talronor.clm.mobile.telmedex.AppDriver.screen
import com.talronor.clm.mobile.telmedex.AppDriver.type
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginWrongPasswordTest : AppTest() {

    @Test
    fun aWrongPasswordKeepsTheMemberOnTheLoginAgainScreen() {
        AppDriver.start()
        AppDriver.enterLogin(AppDriver.EMAIL)
        type(R.id.loginAgainPasswordEditText, "Wrong123!")
        click(R.id.loginAgainButtonContinue)
        StartApp.idleUntil(3_000) { screen() != LOGIN_AGAIN_SCREEN }
        assertEquals(LOGIN_AGAIN_SCREEN, screen())
    }
}
