/*
 * Fills in a two-question survey whose first answer is required, so next stays disabled until it
 * is typed. Answers go into each pager page's short text field. Next moves on, the second next
 * sends, and the confirmation's positive button finishes. The backend's filled survey for member
 * 1001 is then polled, and its answers are compared in order with the typed ones.
 */
package com.talronor.clm.mobile.telmedex.survey

import android.content.DialogInterface
import android.app.AlertDialog
import android.view.View
import androidx.viewpager.widget.ViewPager
import backend.Json
import backend.l
import backend.objs
import backend.s
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AlSteps.tapText
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SURVEYS_SCREEN
import com.talronor.clm.mobile.telmedex.SURVEY_DETAILS_SCREEN
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SurveyTest : AppTest() {

    /**
     * More, Surveys, the survey: next stays off until the required question is answered; typed answers, next, send and
     * done fill the survey at the backend with them.
     */
    @Test
    fun theMemberFillsInASurveyAndSendsItOnceTheRequiredAnswerIsGiven() {
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_surveys)
        AppDriver.waitForScreen(SURVEYS_SCREEN)
        tapText("Station satisfaction")
        AppDriver.waitForScreen(SURVEY_DETAILS_SCREEN)
        AlSteps.waitForText("How satisfied were you?")
        // answer uses getChildAt(page), so the pager must have created at least one page before
        // the first answer is typed.
        AppDriver.waitFor("the question's page") { AppDriver.view<ViewPager>(R.id.viewPager).childCount > 0 }
        // This is checked before any answer, while the required first question still holds next
        // disabled.
        assertFalse(AppDriver.view<View>(R.id.nextButton).isEnabled)

        answer(0, "5")
        AppDriver.click(R.id.nextButton)
        AlSteps.waitForText("Anything to add?")
        answer(1, "Friendly staff")
        // This click sends. The confirmation it raises is taken as the latest dialog right after,
        // without a wait.
        AppDriver.click(R.id.nextButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        var filled: Json? = null
        AppDriver.waitFor("the filled survey") {
            // The read is done under the store's lock, the same lock the other tests hold when
            // they edit the store.
            filled = synchronized(AppDriver.backend.store) {
                AppDriver.backend.store.list("filledSurveys").firstOrNull { it.s("code") == "SUR_SAT" && it.l("customerId") == 1001L }
            }
            filled != null
        }
        // The answers are compared as a list, so both values and order must match: "5" from page
        // 0, then the comment from page 1.
        assertEquals(listOf("5", "Friendly staff"), filled!!.objs("answers").map { it.s("answerValue") })
    }

    /** Types [text] into the answer field of question [page] (the pager holds one page a question, in order). */
    private fun answer(page: Int, text: String) {
        // The text is set on the field's inner edit text. page is the pager's child index, so it
        // is valid only once the pager has created that page.
        AppDriver.view<ViewPager>(R.id.viewPager).getChildAt(page).findViewById<CLMEditText>(R.id.contentShortText).editInputText.setText(text)
        // Next turning enabled is the sign that the app took the typed answer.
        AppDriver.waitFor("the answer taken") { AppDriver.view<View>(R.id.nextButton).isEnabled }
    }
}
