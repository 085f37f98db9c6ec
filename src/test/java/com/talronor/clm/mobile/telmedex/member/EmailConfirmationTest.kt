/*
 * Marks member 1001's e-mail unconfirmed on the fake backend, then sends the confirmation from My
 * account's e-mail button. It opens the link built from the sent token and checks both the success
 * screen and that the backend now has the e-mail confirmed.
 */
package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SUCCESS_EMAIL_CONFIRMATION_SCREEN
import com.talronor.clm.mobile.telmedex.SUCCESS_SENT_EMAIL_CONFIRMATION_SCREEN
import com.talronor.clm.mobile.telmedex.member.AccountSteps.clickWired
import com.talronor.clm.mobile.telmedex.member.AccountSteps.openLink
import org.junit.Assert.assertEquals
import org.junit.Test

class EmailConfirmationTest : AppTest() {

    /** An e-mail the backend has not confirmed: My account sends the confirmation, the mailed link confirms it. */
    @Test
    fun theMailedLinkConfirmsTheEmail() {
        AppDriver.startLoggedIn()
        // The flag is changed before My account opens, so that screen loads the member with the
        // e-mail unconfirmed.
        AppDriver.backend.store.member(1001)!!["emailConfirmed"] = false
        AccountSteps.openMyAccount()
        clickWired(R.id.myAccountItemEmailButton)
        waitForScreen(SUCCESS_SENT_EMAIL_CONFIRMATION_SCREEN)
        // The value sentTo returns is used as the token in the mailed link.
        val token = checkNotNull(AppDriver.backend.sentTo(AppDriver.EMAIL)) { "no mail sent" }

        openLink("https://www.telmedex.be/email-confirmation?p=$token")
        waitForScreen(SUCCESS_EMAIL_CONFIRMATION_SCREEN)
        assertEquals(true, AppDriver.backend.store.member(1001)!!["emailConfirmed"])
    }
}
