/*
 * Drives the survey details screen. It turns the view's back and next button streams into
 * analytics events and page moves, logs show and hide events on lifecycle start and stop, and
 * renders view-model states. Two dialogs guard leaving: one asks before going back, and the other
 * appears once the view model reports the survey complete and sends it on Done. A finished-survey
 * state or an invalid survey code result makes the router return to the previous screen.
 */
package com.talronor.clm.mobile.telmedex.survey.presentatnion.details

import android.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexInvalidSurveyCodeResult
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexSurveyDetailsView
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexSurveyDetailsViewModel
import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract.TelmedexSurveyDetailsViewState
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics.ClmAnalyticsContentType
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo

class TelmedexSurveyDetailsPresenter(
    private val view: TelmedexSurveyDetailsView,
    private val router: Router,
    private val navigator: Navigator<NavigationScreen>,
    viewModel: TelmedexSurveyDetailsViewModel,
    val analytics: ClmAnalytics,
    uiEventHandler: UiEventHandler
) : BasePresenter<TelmedexSurveyDetailsViewState, TelmedexSurveyDetailsViewModel>(
    viewModel,
    uiEventHandler
), TelmedexContentContract.TelmedexSurveyDetailsPresenter {

    init {
        // Each press logs a click id built from the nested class's simple name, e.g.
        // "SurveyDetailsScreen.Dialog.backButton", then moves the page. These subscriptions end
        // when disposables is cleared.
        view.onBackButtonPressed()
            .subscribe {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SurveyDetailsScreen::class.simpleName + ".Dialog" + ".backButton")
                view.toPreviousPage()
            }.addTo(disposables)

        view.onNextButtonPressed()
            .subscribe {
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SurveyDetailsScreen::class.simpleName + ".Dialog" + ".startButton")
                view.toNextPageOrFinish()
            }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // A show event is logged on every start, and the matching hide event on every stop. Both
        // use the same survey code.
        analytics.logScreenShowEvent(
            TelmedexAnalyticsItemId.SurveyDetailsScreen::class.simpleName,
            viewModel.code,
            ClmAnalyticsContentType.SURVEY
        )
    }

    override fun onViewStateChanged(state: TelmedexSurveyDetailsViewState) {
        // Progress is set before the branch, so it is updated even for the state that closes the
        // screen. A finished state is not rendered.
        view.showProgress(state.showProgress)
        if (state.isFinishSurvey) {
            router.previousScreen()
        } else {
            view.render(state)
        }
    }

    /**
     * Reads straight through to the view model on every access, so it matches the view model's
     * current state.
     */
    override val state: TelmedexSurveyDetailsViewState
        get() = viewModel.state

    /**
     * Only Yes goes back, after logging its click. No only logs, and the dialog closes on either
     * button.
     */
    override fun toPreviousScreen() {
        AlertDialog.Builder(view.getContext(), R.style.TelmedexDialogStyle).setTitle(
            R.string.labels_cma_content_survey_error_onExit_title
        ).setMessage(
            R.string.labels_cma_content_survey_error_onExit_description
        ).setNegativeButton(
            R.string.labels_core_common_no
        ) { _, _ ->
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SurveyDetailsScreen::class.simpleName + ".Dialog" + ".noButton")
        }
            .setPositiveButton(
                R.string.labels_core_common_yes
            ) { _, _ ->
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SurveyDetailsScreen::class.simpleName + ".Dialog" + ".yesButton")
                router.previousScreen()
            }.show()
    }

    override fun onCheckSurveyCompleted() {
        // If the view model does not report completion, no dialog is shown and nothing is sent.
        // The survey is sent only when Done is tapped. Cancel only logs.
        if (viewModel.checkSurveyCompleted()) {
            AlertDialog.Builder(view.getContext(), R.style.TelmedexDialogStyle)
                .setTitle(R.string.labels_content_survey_question_thankYou)
                .setMessage(R.string.labels_content_survey_question_completing_survey)
                .setNegativeButton(R.string.labels_core_common_cancel) { _, _ ->
                    analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SurveyDetailsScreen::class.simpleName + ".Dialog" + ".cancelButton")
                }.setPositiveButton(R.string.labels_core_common_done) { _, _ ->
                    analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SurveyDetailsScreen::class.simpleName + ".Dialog" + ".doneButton")
                    viewModel.sendSurvey()
                }.show()
        }
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // An invalid survey code leaves the screen instead of getting the base handling. Every
        // other result goes to the superclass.
        when (successResult) {
            is TelmedexInvalidSurveyCodeResult -> {
                router.previousScreen()
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(
            TelmedexAnalyticsItemId.SurveyDetailsScreen::class.simpleName,
            viewModel.code,
            ClmAnalyticsContentType.SURVEY
        )
    }
}
