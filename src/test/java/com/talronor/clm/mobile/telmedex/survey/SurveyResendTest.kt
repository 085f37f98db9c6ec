package com.talronor.clm.mobile.telmedex.survey

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.viewpager.widget.ViewPager
import backend.Json
import backend.l
import backend.objs
import backend.s
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.SURVEYS_SCREEN
import com.talronor.clm.mobile.telmedex.SURVEY_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.survey.presentatnion.details.TelmedexSurveyDetailsScreen
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SurveyResendTest : AppTest() {

    /**
     * A survey whose first question is optional: the member skips it, the backend turns the too long comment down,
     * and the member shortens it and sends again; the survey is filled with the comment.
     */
    @Test
    fun aSurveyTurnedDownWithASkippedAnswerIsSentAgain() {
        synchronized(AppDriver.backend.store) {
            val questions = AppDriver.backend.store.list("surveys").first { it.s("code") == "SUR_SAT" }.objs("questions")
            questions[0]["required"] = false
            questions[1]["required"] = true
        }
        AppDriver.startLoggedIn()
        AlSteps.openMore(R.string.menu_surveys)
        AppDriver.waitForScreen(SURVEYS_SCREEN)
        AlSteps.tapText("Station satisfaction")
        AppDriver.waitForScreen(SURVEY_DETAILS_SCREEN)
        AppDriver.waitFor("the question's page") { AppDriver.view<ViewPager>(R.id.viewPager).childCount > 1 }

        AppDriver.click(R.id.nextButton)
        AlSteps.waitForText("Anything to add?")
        send("x".repeat(501))
        // The backend's turning it down shows nothing; the screen takes taps again once the send is over.
        val screen = generateSequence(AppDriver.view<View>(R.id.viewPager)) { it.parent as? View }.filterIsInstance<TelmedexSurveyDetailsScreen>().first()
        AppDriver.waitFor("the send over") { screen.presenter.state.let { it.sendClicked && !it.sendingInProgress } }
        send("Friendly staff")

        var filled: Json? = null
        AppDriver.waitFor("the filled survey") {
            filled = synchronized(AppDriver.backend.store) {
                AppDriver.backend.store.list("filledSurveys").firstOrNull { it.s("code") == "SUR_SAT" && it.l("customerId") == 1001L }
            }
            filled != null
        }
        assertEquals(listOf("Friendly staff"), filled!!.objs("answers").map { it.s("answerValue") })
    }

    /** Types [comment] as the answer to the second question, taps send and, in the confirmation it shows, done. */
    private fun send(comment: String) {
        AppDriver.view<ViewPager>(R.id.viewPager).getChildAt(1).findViewById<CLMEditText>(R.id.contentShortText).editInputText.setText(comment)
        AppDriver.waitFor("the answer taken") { AppDriver.view<View>(R.id.nextButton).isEnabled }
        val before = ShadowDialog.getLatestDialog()
        AppDriver.click(R.id.nextButton)
        AppDriver.waitFor("the confirmation") { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
