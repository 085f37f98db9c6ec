/*
 * Loads the active, current surveys into the list screen's view state. On creation it starts a
 * refresh through the survey use case and subscribes to the use case's survey stream. Each list
 * the stream emits is cut down to status "A" and to surveys within their dates, then copied into
 * the state. Both subscriptions are added to disposables.
 */
package com.talronor.clm.mobile.telmedex.survey.presentatnion

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexSurveyListViewState
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexSurveyUseCase
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract.TelmedexSurvey
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo
import java.util.Date

class TelmedexSurveyListViewModel(app: Application) :
    TelmedexViewModel<TelmedexSurveyListViewState>(app), TelmedexContentContract.TelmedexSurveyListViewModel {

    private val surveyUseCase: TelmedexSurveyUseCase = injector(app).instance()

    /**
     * The formatter is resolved by tag, so changing the tag changes which injected binding is
     * used.
     */
    private val dateFormatter: ClmDateFormatter = injector(app).instance(tag = "TELMEDEX_DATE_FORMATTER_2")

    override fun getDefaultViewState() = TelmedexSurveyListViewState()

    init {
        // The refresh is started before the stream is subscribed. Errors from either call go
        // through its observer with the SHOW_ERROR setting.
        surveyUseCase.updateSurveys()
            .subscribeWith(ViewModelCompletableObserver(this, "updateSurveys", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
        surveyUseCase.getSurveys()
            .subscribeWith(ViewModelObserver(this, "getSurveys", CommonConfig.SHOW_ERROR) {
                list ->
                    state = state.copy(
                        surveys = list
                            .filter { it.status == "A"  }
                            .filter { isSurveyNotExpired(it) })

            }).addTo(disposables)
    }

    private fun isSurveyNotExpired(survey: TelmedexSurvey): Boolean {
        val today = Date()
        // A date that parses to null does not exclude the survey, because the elvis default false
        // keeps that half of the check true. For example, a survey with no parsable end date and a
        // start of yesterday is kept.
        val startDate = dateFormatter.parse(survey.startDate, "yyyy-MM-dd")
        val endDate = dateFormatter.parse(survey.endDate, "yyyy-MM-dd")
        // A survey is dropped only if it starts later than now or its end day is over: the end
        // date is that day's midnight, so it is compared with this time yesterday.
        return (!(startDate?.after(today) ?: false) && !(endDate?.before(dateFormatter.getEarlierDate(numberDay = 1)) ?: false))
    }
}
