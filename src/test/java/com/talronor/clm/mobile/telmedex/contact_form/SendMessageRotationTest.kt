/*
 * Sends a contact message, waits for the confirmation dialog, and recreates the activity as a
 * turned device would. It then checks each titled dialog still showing.
 */
package com.talronor.clm.mobile.telmedex.contact_form

import android.view.View
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CONTACT_SCREEN
import com.talronor.clm.mobile.telmedex.CONTACT_SEND_MESSAGE_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The device turns while the message-sent dialog shows: no dialog is left without its OK. */
class SendMessageRotationTest : AppTest() {

    @Test
    fun theSentDialogIsNotLeftWithoutItsButtonWhenTheDeviceTurns() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_contact_us)
        AppDriver.waitForScreen(CONTACT_SCREEN)
        AlSteps.tap(AlSteps.row(R.id.screenContactFormList, 1))
        AppDriver.waitForScreen(CONTACT_SEND_MESSAGE_SCREEN)
        AppDriver.type(R.id.screenContactFormSendMessageEmail, AppDriver.EMAIL)
        AppDriver.type(R.id.screenContactFormSendMessageSubject, "Card lost")
        AppDriver.type(R.id.screenContactFormSendMessageContent, "Please block my card.")
        AppDriver.click(R.id.screenContactFormSendMessageButton)
        AppDriver.waitFor("the message-sent dialog's OK") {
            // The OK button must actually be shown, not just a dialog present, so the state before
            // recreation is known to be complete.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.dialog_confirm_button)?.isShown == true
        }

        AppDriver.activity().recreate()
        // The condition is always false, so this idles for the whole 3,000 ms and lets any dialog
        // reshown after recreation appear.
        StartApp.idleUntil(3_000) { false }
        // Only dialogs that have a dialog_title view are checked. all() on an empty list is true,
        // so the test also passes when no dialog is left showing.
        val left = ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.dialog_title) != null }
        assertTrue("a dialog left without its buttons", left.all { it.findViewById<View>(R.id.dialog_confirm_button).isShown })
    }
}
