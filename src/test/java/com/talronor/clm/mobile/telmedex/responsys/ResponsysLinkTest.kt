package com.talronor.clm.mobile.telmedex.responsys

import backend.m
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.LOGIN_SCREEN
import com.talronor.clm.mobile.telmedex.RESPONSYS_SCREEN
import com.talronor.clm.mobile.telmedex.member.AccountSteps.openLink
import org.junit.Assert.assertEquals
import org.junit.Test

class ResponsysLinkTest : AppTest() {

    /** A tracked e-mail link (/pub/acc) opens the Responsys screen, which asks the backend for the page and routes there. */
    @Test
    fun aTrackedLinkIsResolvedByTheBackend() {
        AppDriver.start()
        AppDriver.backend.store.data.m("trackedLinks")["confirm"] = "https://www.telmedex.be/reset-password?p=FROM-MAIL"
        openLink("${AppDriver.backend.url}pub/acc?elq=confirm")
        waitForScreen(RESPONSYS_SCREEN)
        AppDriver.waitFor("the linked page") { AppDriver.screen() == com.talronor.clm.mobile.telmedex.LOGIN_SET_NEW_PASSWORD_SCREEN }
        assertEquals(com.talronor.clm.mobile.telmedex.LOGIN_SET_NEW_PASSWORD_SCREEN, AppDriver.screen())
    }
}
