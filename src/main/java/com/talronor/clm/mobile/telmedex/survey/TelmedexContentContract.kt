/*
 * Declares the contract for a survey feature with two screens: a list of surveys and a details
 * screen for one survey. Each screen has a view that renders its state, a view model that holds
 * that state and a presenter that takes user actions. A repository interface covers local storage,
 * refreshing, sending and deleting of surveys. A use case interface mirrors it, but its list call
 * takes no predicate and its bulk update takes a forced flag. Navigation to the details screen
 * goes through a route that carries the survey code.
 */
package com.talronor.clm.mobile.telmedex.survey

import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract.TelmedexSurvey
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract.Request.TelmedexSurveyRequestData
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest
import com.talronor.clm.mobileapp.core.Architecture.LocalRepository
import com.talronor.clm.mobileapp.core.Architecture.Presenter
import com.talronor.clm.mobileapp.core.Architecture.Screen
import com.talronor.clm.mobileapp.core.Architecture.UseCase
import com.talronor.clm.mobileapp.core.Architecture.ViewModel
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel.ApplicationViewState
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.Serializable

interface TelmedexContentContract {
    companion object {
        /**
         * Pattern for dates in survey data; MM and dd always give two digits, so month and day are
         * zero-padded.
         */
        const val SURVEY_APP_DATE_FORMAT: String = "yyyy-MM-dd"

        const val SURVEY_ACTIVE: String = "A"
    }

    /**
     * Sealed keeps every route subclass in this file, so a when over routes can be exhaustive;
     * Serializable lets a route go wherever Java serialization is required.
     */
    sealed class TelmedexSurveyRoutes : Serializable {
        /**
         * The code is the same key that getSurvey, updateSurvey and deleteSurvey take.
         */
        class TelmedexSurveyDetailsRoute(val code: String) : TelmedexSurveyRoutes()
    }

    /**
     * Has no fields, so callers tell this result apart from other SuccessResult subclasses only by
     * its type.
     */
    class TelmedexInvalidSurveyCodeResult() : SuccessResult()

    /**
     * Every property has a default, so a no-argument instance is a valid initial state with an
     * empty list.
     */
    data class TelmedexSurveyListViewState(
        val surveys: List<TelmedexSurvey> = listOf(),
        override val stateNetwork: String? = null,
        override val stateSync: String? = null
    ) : ApplicationViewState

    interface TelmedexSurveyListView : Screen<TelmedexSurveyListPresenter>, BaseView{
        fun render(state: TelmedexSurveyListViewState)
    }

    interface TelmedexSurveyListViewModel : ViewModel<TelmedexSurveyListViewState>

    interface TelmedexSurveyListPresenter : Presenter {
        fun onSurveyClick(surveyDetails: TelmedexSurvey)
    }

    interface TelmedexSurveyRepository : LocalRepository {
        fun getSurveys(predicate: Predicate? = null): Observable<List<TelmedexSurvey>>
        /**
         * ClmOptional stands in for a missing survey, since RxJava 2 streams cannot emit null.
         */
        fun getSurvey(code: String): Observable<ClmOptional<TelmedexSurvey>>
        fun makeFake(): Completable
        fun updateSurveys(): Completable
        fun updateSurvey(code: String): Completable

        fun sendSurvey(surveyRequest: TelmedexSurveyRequestData): Completable
        fun deleteSurvey(code: String): Completable
    }

    interface TelmedexSurveyUseCase : UseCase {
        fun getSurveys(): Observable<List<TelmedexSurvey>>
        fun getSurvey(code: String): Observable<ClmOptional<TelmedexSurvey>>
        fun makeFake(): Completable
        /**
         * forced defaults to false, so callers going through this interface get the unforced
         * update unless they pass true.
         */
        fun updateSurveys(forced: Boolean = false): Completable
        fun updateSurvey(code: String): Completable

        fun sendSurvey(surveyRequest: TelmedexSurveyRequestData): Completable
        fun deleteSurvey(code: String): Completable
    }

    /**
     * surveyRequest, refreshSurvey and sendingInProgress are var, so they can change in place
     * without copy(); data class equals compares them too.
     */
    data class TelmedexSurveyDetailsViewState(
        val survey: TelmedexSurvey? = null,
        var surveyRequest: TelmedexSurveyDataContract.TelmedexSurveyRequest = TelmedexSurveyRequest(),

        override val stateNetwork: String? = null,
        override val stateSync: String? = null,
        val isFinishSurvey: Boolean = false,
        var refreshSurvey: Boolean = false,
        var sendingInProgress: Boolean = false,
        val sendClicked: Boolean = false,
        val showProgress: Boolean = false
    ) : ApplicationViewState

    interface TelmedexSurveyDetailsView : Screen<TelmedexSurveyDetailsPresenter>, BaseView {
        fun render(state: TelmedexSurveyDetailsViewState)
        fun showProgress(showProgress: Boolean)
        fun toPreviousPage()
        fun toNextPageOrFinish()
        /**
         * Both button methods return event streams that can be subscribed to instead of using
         * callbacks.
         */
        fun onNextButtonPressed() : Observable<Any>
        fun onBackButtonPressed() : Observable<Any>
    }

    interface TelmedexSurveyDetailsViewModel : ViewModel<TelmedexSurveyDetailsViewState>{
        fun sendSurvey()
        fun checkSurveyCompleted(): Boolean
        val code: String
    }

    interface TelmedexSurveyDetailsPresenter : Presenter {
        fun onCheckSurveyCompleted()
        fun toPreviousScreen()
        val state: TelmedexSurveyDetailsViewState
    }
}
