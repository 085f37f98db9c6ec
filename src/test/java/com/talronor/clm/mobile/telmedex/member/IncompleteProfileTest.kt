package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.FILL_INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.INCOMPLETE_DATA_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_BIOMETRIC_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class IncompleteProfileTest : AppTest() {

    /** A member whose profile the backend marks incomplete meets the gate after login, and goes on to fill it. */
    @Test
    fun anIncompleteProfileIsStoppedAtTheGate() {
        AppDriver.backend.store.member(1001)!!["incompleteData"] = true
        AppDriver.start()
        AppDriver.enterLogin(AppDriver.EMAIL)
        AppDriver.type(R.id.loginAgainPasswordEditText, AppDriver.PASSWORD)
        AppDriver.click(R.id.loginAgainButtonContinue)
        AppDriver.waitFor("the gate or the biometric offer") { AppDriver.screen() == INCOMPLETE_DATA_SCREEN || AppDriver.screen() == LOGIN_BIOMETRIC_SCREEN }
        if (AppDriver.screen() == LOGIN_BIOMETRIC_SCREEN) AppDriver.click(R.id.loginBiometricButtonSkip)
        waitForScreen(INCOMPLETE_DATA_SCREEN)
        AppDriver.click(R.id.incompleteProfileCompleteProfileButton)
        waitForScreen(FILL_INCOMPLETE_DATA_SCREEN)
    }
}
