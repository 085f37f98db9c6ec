/*
 * Logs in, starts a change of phone number so the confirm-verification dialog shows, then
 * recreates the activity as a turn of the device does. It then checks that each still-showing
 * dialog holding the confirm title has a non-empty title.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword

import android.widget.TextView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.enroll.EnrolSteps
import com.talronor.clm.mobile.telmedex.member.AccountSteps
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The device turns while the confirm-verification dialog of a new phone number shows: no dialog is left with empty texts. */
class OtpConfirmRotationTest : AppTest() {

    @Test
    fun theConfirmDialogIsNotLeftEmptyWhenTheDeviceTurns() {
        AppDriver.startLoggedIn()
        AccountSteps.changePhoneNumber("470000099")
        EnrolSteps.dialogWith(R.id.confirm_verification_button)

        AppDriver.activity().recreate()
        // The condition is always false, so nothing ends this wait early; the app idles up to the
        // 3,000 ms limit before any dialog is read.
        StartApp.idleUntil(3_000) { false }
        val left = ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<TextView>(R.id.confirm_verification_title) != null }
        // If no confirm dialog shows after the turn, left is empty and all() returns true, so the
        // test passes then too.
        assertTrue("a confirm dialog left with empty texts", left.all { it.findViewById<TextView>(R.id.confirm_verification_title).text.isNotEmpty() })
    }
}
