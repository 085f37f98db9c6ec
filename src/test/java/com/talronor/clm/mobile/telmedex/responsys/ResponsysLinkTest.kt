package com.talronor.clm.mobile.telmedex.responsys

import backend.m
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.LOGIN_SET_NEW_PASSWORD_SCREEN
import com.talronor.clm.mobile.telmedex.member.AccountSteps.openLink
import org.junit.Test

class ResponsysLinkTest : AppTest() {

    /** A tracked e-mail link (/pub/acc) opens the Responsys screen, which asks the backend for the page and routes there. */
    @Test
    fun aTrackedLinkIsResolvedByTheBackend() {
        AppDriver.start()
        AppDriver.backend.store.data.m("trackedLinks")["confirm"] = "https://www.telmedex.be/reset-password?p=FROM-MAIL"
        openLink("${AppDriver.backend.url}pub/acc?elq=confirm")
        // The Responsys screen asks the backend at once and routes on to the page it names
        waitForScreen(LOGIN_SET_NEW_PASSWORD_SCREEN)
    }
}
