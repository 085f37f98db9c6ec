/*
 * Opens member 1002's options sheet as the owner, then recreates the activity. The test fails if
 * any dialog that is still showing holds the remove option.
 */
package com.talronor.clm.mobile.telmedex.household

import android.view.View
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.telmedex.StartApp
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The device turns while a member's options sheet is open: no sheet is left whose options go nowhere. */
class MemberOptionsRotationTest : AppTest() {

    @Test
    fun theOptionsSheetIsNotLeftWithoutItsListenerWhenTheDeviceTurns() {
        MemberOptions.openOptionsForBart()
        AppDriver.waitFor("the member's options") {
            // The latest dialog must be showing and must hold a shown remove option. This ensures
            // the sheet is really up before the recreate.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.removeFromFamily)?.isShown == true
        }

        AppDriver.activity().recreate()
        // The condition never holds, so the full 3,000 ms of idling pass before the check.
        StartApp.idleUntil(3_000) { false }
        // The check covers every dialog shown so far, not only the latest one. A sheet left over
        // from the old activity that still shows fails the test.
        assertFalse("an options sheet left without its listener",
            ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.removeFromFamily) != null })
    }
}
