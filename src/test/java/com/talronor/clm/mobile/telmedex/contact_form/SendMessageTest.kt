/*
 * Sends a message through the contact form and checks that the backend's contactMessages list
 * holds it with the member's e-mail.
 */
package com.talronor.clm.mobile.telmedex.contact_form

import com.talronor.clm.mobile.telmedex.CONTACT_SCREEN
import com.talronor.clm.mobile.telmedex.CONTACT_SEND_MESSAGE_SCREEN
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SendMessageTest : AppTest() {

    @Test
    fun theMemberSendsAMessageToSupportAndTheBackendKeepsIt() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_contact_us)
        AppDriver.waitForScreen(CONTACT_SCREEN)
        AlSteps.tap(AlSteps.row(R.id.screenContactFormList, 1))
        AppDriver.waitForScreen(CONTACT_SEND_MESSAGE_SCREEN)
        AppDriver.type(R.id.screenContactFormSendMessageEmail, AppDriver.EMAIL)
        AppDriver.type(R.id.screenContactFormSendMessageSubject, "Card lost")
        AppDriver.type(R.id.screenContactFormSendMessageContent, "Please block my card.")
        AppDriver.click(R.id.screenContactFormSendMessageButton)
        val backend = AppDriver.backend
        // Polls under the store's lock until a stored message has exactly the text typed above.
        // Matching the text, rather than just seeing a non-empty list, keeps older entries from
        // ending the wait.
        AppDriver.waitFor("the message at the backend") {
            synchronized(backend.store) { backend.store.list("contactMessages").any { it["message"] == "Please block my card." } }
        }
        // The last entry is taken to be the one just sent, which holds only while nothing else
        // appends to contactMessages after the wait.
        val sent = synchronized(backend.store) { backend.store.list("contactMessages").last() }
        assertEquals(AppDriver.EMAIL, sent["email"])
    }
}
