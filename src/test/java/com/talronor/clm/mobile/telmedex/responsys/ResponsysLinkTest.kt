package com.talronor.clm.mobile.telmedex.responsys

import backend.m
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.LOGIN_SET_NEW_PASSWORD_SCREEN
import com.talronor.clm.mobile.telmedex.member.AccountSteps.openLink
import com.talronor.clm.mobile.telmedex.member.AccountSteps.setNewPassword
import org.junit.Test

class ResponsysLinkTest : AppTest() {

    /** A tracked e-mail link (/pub/acc) opens the Responsys screen, which asks the backend for the page and routes there with the page's token. */
    @Test
    fun aTrackedLinkIsResolvedByTheBackend() {
        val backend = AppDriver.backend
        synchronized(backend.store) {
            backend.store.data.m("trackedLinks")["confirm"] = "https://www.telmedex.be/reset-password?p=FROM-MAIL"
            backend.store.member(1001)!!["#reset"] = "FROM-MAIL"
        }
        AppDriver.start()
        openLink("${backend.url}pub/acc?elq=confirm")
        // The Responsys screen asks the backend at once and routes on to the page it names
        waitForScreen(LOGIN_SET_NEW_PASSWORD_SCREEN)
        // The backend takes the new password only with the member's reset token, the one the link resolved to
        setNewPassword("NewSecret456!")
    }
}
