package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobile.telmedex.ENROLL_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_VERIFY_MOBILE_SCREEN
import com.talronor.clm.mobileapp.telmedex.StartApp
import android.widget.AdapterView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VerifyMobileTest : AppTest() {

    @Test
    fun anUnknownEmailLeadsToTheMobileNumberAndAnUnknownNumberToEnrolment() {
        assertEquals(LOGIN_SCREEN, AppDriver.start())
        AppDriver.click(R.id.loginEmailTabButton)
        AppDriver.waitFor("the verify-mobile screen") {
            AppDriver.type(R.id.loginEmailEditText, "new.member@example.com")
            AppDriver.click(R.id.loginButtonContinue)
            StartApp.idleUntil(2_000) { AppDriver.screen() == LOGIN_VERIFY_MOBILE_SCREEN }
        }
        // the prefix +32 (the first after the spinner's hint), then the number
        AppDriver.view<AdapterView<*>>(R.id.loginVerifyMobilePrefixSpinner).setSelection(1)
        StartApp.idleUntil(500) { false }
        AppDriver.type(R.id.loginVerifyMobilePhoneEditText, "470999888")
        AppDriver.click(R.id.loginVerifyMobileButtonContinue)
        AppDriver.waitForScreen(ENROLL_SCREEN)
    }
}
