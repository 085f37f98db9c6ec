/*
 * Runs the survey details screen for one survey code. On creation it asks the use case to update
 * the survey and subscribes to the survey from getSurvey. Each emission either fills the view
 * state or, when it holds no survey, posts an invalid-code event. The user's answers sit in the
 * state's surveyRequest. checkSurveyCompleted reads them by position. sendSurvey copies them into
 * a request, drops empty answers, splits multi-choice values and sends the result. Every
 * subscription goes into disposables.
 */
package com.talronor.clm.mobile.telmedex.survey.presentatnion.details

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexInvalidSurveyCodeResult
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexSurveyDetailsViewState
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexSurveyUseCase
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract.TelmedexSurveyQuestion
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract.Request.TelmedexSurveyRequestData
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo
import io.realm.RealmList

class TelmedexSurveyDetailsViewModel(app: Application, override val code: String) : TelmedexViewModel<TelmedexSurveyDetailsViewState>(app), TelmedexContentContract.TelmedexSurveyDetailsViewModel {

    private val surveyUseCase: TelmedexSurveyUseCase = app.injector().kodein.instance()

    override fun getDefaultViewState(): TelmedexSurveyDetailsViewState =
        TelmedexSurveyDetailsViewState()

    init {

        // The update and the read are subscribed independently; errors from either are handled by
        // the observer with CommonConfig.SHOW_ERROR.
        surveyUseCase.updateSurvey(code)
            .subscribeWith(ViewModelCompletableObserver(this, "updateSurvey(code = ${code})", CommonConfig.SHOW_ERROR))
            .addTo(disposables)

        surveyUseCase.getSurvey(code)
            .subscribeWith(ViewModelObserver(this, "getSurvey(code = ${code})", CommonConfig.SHOW_ERROR, { survey ->
                survey.value?.let { validSurvey ->

                    if (validSurvey.questions.isNotEmpty()) {
                        // refreshSurvey is true only when no send is in progress, so a survey
                        // emitted during sending keeps it false. A survey with no questions leaves
                        // the state unchanged.
                        setState(getState().copy(
                            survey = validSurvey,
                            refreshSurvey = !getState().sendingInProgress
                        ))
                    }

                } ?: postEvent(TelmedexInvalidSurveyCodeResult())

            }))
            .addTo(disposables)

    }

    /**
     * Answers are matched to questions by index i, not by questionId, and a missing or null answer
     * counts as empty. Example: questions [required, optional, required] with answers ["a", "",
     * ""] gives false, because index 2 is empty. A null survey, or one with no required questions,
     * gives true.
     */
    override fun checkSurveyCompleted(): Boolean {
        var completed = true

        val survey = getState().surveyRequest
        getState().survey?.questions?.forEachIndexed { i, question ->
            if (question.required) {
                val answer = survey.answers[i]?.answerValue ?: ""
                if (answer == "") completed = false
            }
        }
        return completed
    }

    override fun sendSurvey() {
        val survey = getState().surveyRequest

        // Empty answers are left out of the request only: the list held in the current state keeps
        // one answer per question, as the pages and checkSurveyCompleted read it by position.
        val data = TelmedexSurveyRequestData(survey)
        data.answers = data.answers.filter { it.answerValue != "" }
        separateMultiChoiceAnswers(data)
        // Surveys are refreshed only after the send completes. Both flags are set on subscribe. An
        // error clears only sendingInProgress and leaves sendClicked true. isFinishSurvey is set
        // once both steps complete.
        surveyUseCase.sendSurvey(data)
        .andThen(surveyUseCase.updateSurveys(true))
        .doOnSubscribe { setState(getState().copy(sendClicked = true, sendingInProgress = true)) }
        .doOnError { setState(getState().copy(sendingInProgress = false)) }
        .subscribeWith(ViewModelCompletableObserver(this, onComplete = { setState(getState().copy(isFinishSurvey = true))}))
        .addTo(disposables)
    }

    /**
     * Each answer must have a question with the same questionId, otherwise first throws. For type
     * "M", a value "1,3" becomes two answers, "1" and "3", for the same question. If the state has
     * no survey, the request ends up with no answers.
     */
    private fun separateMultiChoiceAnswers(request: TelmedexSurveyDataContract.Request.TelmedexSurveyRequestData) {

        val questions: RealmList<out TelmedexSurveyQuestion>? =  getState().survey?.questions
        var answers = ArrayList<TelmedexSurveyDataContract.Request.TelmedexSurveyAnswerData>()
        questions?.let { questionsNonNull ->
            request.answers.forEach { answer ->
                val question = questionsNonNull.first { question -> question.questionId == answer.questionId }
                if (question.type == "M") {
                    answer.answerValue.split(",").forEach {
                        answers.add(TelmedexSurveyDataContract.Request.TelmedexSurveyAnswerData(answer.questionId, it))
                    }
                } else {
                    answers.add(answer)
                }
            }
        }
        request.answers = answers
    }
}
