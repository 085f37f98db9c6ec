/*
 * Enters the seeded member's e-mail with a wrong password, then checks that an error dialog reads
 * "Wrong login or password" while the screen stays on the password step.
 */
package com.talronor.clm.mobile.telmedex

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talronor.clm.mobile.telmedex.AppDriver.click
import com.talronor.clm.mobile.telmedex.AppDriver.screen
import com.talronor.clm.mobile.telmedex.AppDriver.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class LoginWrongPasswordTest : AppTest() {

    /** A wrong password: the error dialog tells the member so, on the password screen. */
    @Test
    fun aWrongPasswordShowsTheErrorOnTheLoginAgainScreen() {
        AppDriver.start()
        AppDriver.enterLogin(AppDriver.EMAIL)
        type(R.id.loginAgainPasswordEditText, "Wrong123!")
        click(R.id.loginAgainButtonContinue)
        AppDriver.waitFor("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Collects every TextView's text in the dialog's tree, shown or not, unlike
        // StartApp.visibleTexts. A TextView is taken whole and not walked further.
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The failure message is the whole list, so a failing run shows what the dialog did say.
        assertTrue(shown.toString(), "Wrong login or password" in shown)
        assertEquals(LOGIN_AGAIN_SCREEN, screen())
    }
}
