package com.talronor.clm.mobile.telmedex.uri

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.LOGIN_SET_NEW_PASSWORD_SCREEN
import com.talronor.clm.mobile.telmedex.member.AccountSteps.openLink
import org.junit.Assert.assertEquals
import org.junit.Test

class DeepLinkTest : AppTest() {

    /** A reset-password link from the mail opens the set-new-password screen; an unknown page goes to login. */
    @Test
    fun linksReachTheirScreensThroughTheRouter() {
        assertEquals(LOGIN_SCREEN, AppDriver.start())
        openLink("https://www.telmedex.be/reset-password?p=RESET-TOKEN")
        waitForScreen(LOGIN_SET_NEW_PASSWORD_SCREEN)
        openLink("https://www.telmedex.be/walkthrough")
        waitForScreen(LOGIN_SCREEN)
    }
}
