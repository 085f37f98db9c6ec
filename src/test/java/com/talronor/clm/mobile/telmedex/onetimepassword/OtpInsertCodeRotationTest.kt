/*
 * Logs in, changes the phone number and taps confirm to reach the code dialog, then recreates the
 * activity and asserts that no showing dialog still holds the code field.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword

import android.view.View
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.enroll.EnrolSteps
import com.talronor.clm.mobile.telmedex.member.AccountSteps
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The device turns while the code dialog of a new phone number shows: no code dialog is left whose Verify goes nowhere. */
class OtpInsertCodeRotationTest : AppTest() {

    @Test
    fun theCodeDialogIsNotLeftWithoutItsListenerWhenTheDeviceTurns() {
        AppDriver.startLoggedIn()
        AccountSteps.changePhoneNumber("470000099")
        // Clicking confirm in the first dialog is what opens the code dialog awaited on the next
        // line.
        EnrolSteps.dialogWith(R.id.confirm_verification_button).findViewById<View>(R.id.confirm_verification_button).performClick()
        EnrolSteps.dialogWith(R.id.insert_code_verificationCodeEditText)

        AppDriver.activity().recreate()
        StartApp.idleUntil(3_000) { false }
        // Any showing dialog with the code field fails this, whether or not its Verify button
        // works: the check is on presence alone.
        assertFalse("a code dialog left without its listener",
            ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.insert_code_verificationCodeEditText) != null })
    }
}
