package com.talronor.clm.mobile.telmedex.survey

import android.content.DialogInterface
import android.app.AlertDialog
import backend.l
import backend.s
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.CatalogSteps.navigate
import com.talronor.clm.mobile.telmedex.CatalogSteps.screenView
import com.talronor.clm.mobile.telmedex.AlSteps.tapText
import com.talronor.clm.mobile.telmedex.SURVEYS_SCREEN
import com.talronor.clm.mobile.telmedex.SURVEY_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.survey.presentatnion.details.TelmedexSurveyDetailsScreen
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SurveyTest : AppTest() {

    @Test
    fun theMemberFillsInASurveyAndSendsItOnceTheRequiredAnswerIsGiven() {
        AppDriver.startLoggedIn()
        navigate(SURVEYS_SCREEN)
        tapText("Station satisfaction")
        AppDriver.waitForScreen(SURVEY_DETAILS_SCREEN)
        val presenter = screenView(TelmedexSurveyDetailsScreen::class.java).presenter
        AppDriver.waitFor("the questions") { presenter.state.surveyRequest.answers.size == 2 }

        // Send on the last page with the required question unanswered: nothing is asked, nothing sent.
        val before = ShadowDialog.getLatestDialog()
        presenter.onCheckSurveyCompleted()
        assertSame(before, ShadowDialog.getLatestDialog())

        // The rating answered as its question view records it, then send and done.
        presenter.state.surveyRequest.answers[0]!!.answerValue = "5"
        presenter.onCheckSurveyCompleted()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val filled = AppDriver.backend.store.list("filledSurveys")
        AppDriver.waitFor("the filled survey") { filled.any { it.s("code") == "SUR_SAT" && it.l("customerId") == 1001L } }
    }
}
