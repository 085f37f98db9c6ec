/*
 * Takes a new member to the enrolment's second page and opens the privacy policy from its label.
 * It checks the HTML handed to the dialog's WebView, then closes the dialog and waits for the
 * second page to show again.
 */
package com.talronor.clm.mobile.telmedex.enroll

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.ENROLL_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** On the enrolment's second page, a new member reads the privacy policy (the backend's GDPR page) and goes back. */
class EnrolmentPrivacyPolicyTest : AppTest() {

    @Test
    fun aNewMemberReadsThePrivacyPolicyWhileEnrolling() {
        AppDriver.start()
        EnrolSteps.toSecondPage("gina@example.com", phone = "470000077", password = "NewSecret1!")
        val policy = EnrolSteps.onPage<TextView>(R.id.newEnrollPrivacyPolicyLabel)!!
        assertTrue(policy.text.contains(AlSteps.string(R.string.labels_enroll_mobile_label_text3)))
        EnrolSteps.tap(policy)

        val gdpr = EnrolSteps.dialogWith(R.id.webViewContent)
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so this reads
        // the HTML passed in, not rendered content.
        val page = shadowOf(gdpr.findViewById<WebView>(R.id.webViewContent)).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("<p>We keep your data safe.</p>"))
        EnrolSteps.tap(gdpr.findViewById<View>(R.id.back)!!)
        AppDriver.waitFor("the privacy policy closed") { !gdpr.isShowing }
        assertEquals(ENROLL_SCREEN, AppDriver.screen())
        // The lookup goes through onPage, so a stale copy of the page left in the pager cannot
        // satisfy the wait. The button's text must also be the register label.
        AppDriver.waitFor("the second page again") {
            EnrolSteps.onPage<TextView>(R.id.buttonEnroll)?.takeIf { it.isShown }?.text == AlSteps.string(R.string.labels_enroll_mobile_button_register)
        }
    }
}
