/*
 * Presents the mobile-number verification step of login. It passes phone edits, prefix choice,
 * help taps and submit taps from the view to the view model, and logs a button-click analytics
 * event for each tap. When the base presenter hands over a new state, onViewStateChanged renders
 * the route's screen. Once details are downloaded, it either goes to enrollment or opens an
 * existing-number dialog, chosen by checkLoginDetailsResponse(fullyEnrolled, customerId). The
 * presenter is also that dialog's listener, so the dialog's continue, help and back callbacks come
 * back here and read the same view-model state.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.verify_mobile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.dialog.TelmedexExistingNumberDialog
import com.talronor.clm.mobile.telmedex.login.presentation.login.TelmedexLoginDetailsResponse
import com.talronor.clm.mobile.telmedex.login.presentation.login.checkLoginDetailsResponse
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.login.presentation.CONTACT_US_ROUTE
import com.talronor.clm.mobileapp.login.presentation.ENROLL_ROUTE
import com.talronor.clm.mobileapp.login.presentation.LOGIN_AGAIN_ROUTE
import io.reactivex.rxkotlin.addTo

class TelmedexLoginVerifyMobilePresenter(
    private val view: TelmedexLoginContract.TelmedexLoginVerifyMobileView,
    viewModel: TelmedexLoginContract.TelmedexLoginVerifyMobileViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>
) :
    BasePresenter<TelmedexLoginContract.TelmedexLoginVerifyMobileViewState, TelmedexLoginContract.TelmedexLoginVerifyMobileViewModel>(
        viewModel,
        uiEventHandler
    ),
    TelmedexLoginContract.TelmedexLoginVerifyMobilePresenter, TelmedexLoginContract.TelmedexExistingNumberListener {

    /**
     * The subscriptions are made during construction, so the view's streams must already exist
     * when the presenter is built. Each one is added to the base presenter's disposables.
     */
    init {
        view.phoneChanged()
            .subscribe { viewModel.phoneChanged(it) }
            .addTo(disposables)
        view.helpPressed().subscribe {
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LoginVerifyMobileScreen::class.simpleName}" + ".helpButton")
            router.nextScreen(CONTACT_US_ROUTE)
        }.addTo(disposables)
        view.submitPressed().subscribe {
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LoginVerifyMobileScreen::class.simpleName}" + ".submitButton")
            // A submit tap is always logged, but continuePressed runs only when isLoginValid
            // returns true; otherwise nothing else happens.
            if (viewModel.isLoginValid()) {
                viewModel.continuePressed()
            }
        }.addTo(disposables)
    }

    /**
     * The analytics id joins two nested class names, for example
     * "EnrollmentScreen.LoginExistingNumberDialog.doneButton". The id records this dialog's button
     * under the enrollment screen rather than the verify screen.
     */
    override fun onContinueClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName}." +
                "${TelmedexAnalyticsItemId.LoginExistingNumberDialog::class.simpleName}" + ".doneButton")
        // A fully enrolled user goes to login again with only the username. A quick-enrolled user
        // goes to enrollment with the stored details and enrollmentType = 1. Any other result leaves
        // the dialog action without navigation.
        if (checkLoginDetailsResponse(state.fullyEnrolled,state.customerId) == TelmedexLoginDetailsResponse.FULLY_ENROLLED) {
            // Only the username is set here, so every other login-data field keeps its constructor
            // default before serialization.
            val login =
                TelmedexLoginContract.TelmedexLoginData.serializeLoginData(
                    TelmedexLoginContract.TelmedexLoginData(
                    username = state.username
                )
                )
            router.nextScreen(
                LOGIN_AGAIN_ROUTE(
                    login
                )
            )
        }
        else if (checkLoginDetailsResponse(state.fullyEnrolled,state.customerId) == TelmedexLoginDetailsResponse.QUICK_ENROLLED) {
            // These are positional arguments, so their order must match the order of the
            // TelmedexLoginData constructor parameters.
            val login =
                TelmedexLoginContract.TelmedexLoginData.serializeLoginData(
                    TelmedexLoginContract.TelmedexLoginData(
                        state.customerId,
                        state.firstName,
                        state.lastName,
                        state.username,
                        state.email,
                        enrollmentType = 1
                    )
                )
            router.nextScreen(
                ENROLL_ROUTE(
                    login
                )
            )
        }
    }

    override fun onHelpClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.LoginExistingNumberDialog::class.simpleName}.helpButton")
        router.nextScreen(CONTACT_US_ROUTE)
    }

    /**
     * This undoes the dimBackground call made when the dialog was shown in onViewStateChanged.
     */
    override fun onDialogBackPressed() {
        view.undimBackground()
    }

    /**
     * This is paired with the hide event logged on ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LoginVerifyMobileScreen::class.simpleName)
    }

    /**
     * The state is read from the view model on every access rather than cached, so dialog
     * callbacks that fire later see the current values.
     */
    override val state: TelmedexLoginContract.TelmedexLoginVerifyMobileViewState
        get() = viewModel.state

    override fun onViewStateChanged(state: TelmedexLoginContract.TelmedexLoginVerifyMobileViewState) {
        // 0: create route, 1: activate route
        when (state.route) {
            // Route values other than 0 and 1 skip both route renders and go straight to the
            // enrollment checks and the general render.
            0 -> view.renderCreateRoute(state.email)
            1 -> view.renderActivateRoute(state.email)
        }
        // No navigation happens until detailsDownloaded is true. NOT_FOUND sends the user straight
        // to enrollment with only a username.
        if (checkLoginDetailsResponse(state.fullyEnrolled, state.customerId) == TelmedexLoginDetailsResponse.NOT_FOUND
            && state.detailsDownloaded
        ) {
            val login =
                TelmedexLoginContract.TelmedexLoginData.serializeLoginData(
                    TelmedexLoginContract.TelmedexLoginData(
                    username = this.state.username
                )
                )
            router.nextScreen(
                ENROLL_ROUTE(
                    login
                )
            )
        } else if (checkLoginDetailsResponse(state.fullyEnrolled, state.customerId) == TelmedexLoginDetailsResponse.FULLY_ENROLLED
            && state.detailsDownloaded
        ) {
            // A FULLY_ENROLLED result opens the dialog with FULL_ENROLL. The presenter is passed
            // as its listener, so onContinueClicked later routes to login again.
            navigator.showCLMDialog(TelmedexExistingNumberDialog.getInstance(this,
                TelmedexLoginContract.TelmedexExistingNumberType.FULL_ENROLL))
            view.dimBackground()
        } else if (checkLoginDetailsResponse(state.fullyEnrolled, state.customerId) == TelmedexLoginDetailsResponse.QUICK_ENROLLED
            && state.detailsDownloaded
        ) {
            // A QUICK_ENROLLED result opens the dialog with QUICK_ENROLL and dims the background
            // the same way.
            navigator.showCLMDialog(TelmedexExistingNumberDialog.getInstance(this,
                TelmedexLoginContract.TelmedexExistingNumberType.QUICK_ENROLL))
            view.dimBackground()
        }
        // The full render runs on every state change, after any routing or dialog decision above.
        view.render(state)
    }

    override fun onPrefixSelected(position: Int) {
        viewModel.onPrefixSelected(position)
    }

    override fun onPrefixChanged() {
        // onPrefixSelected passes a spinner position, while this method reads the current prefix
        // code from the view.
        viewModel.prefixChanged(view.getPrefixSpinnerCode())
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        super.handleErrorEvent(errorResult)
    }

    /**
     * Pairs with onStart, so each show event logged for this screen gets a matching hide event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LoginVerifyMobileScreen::class.simpleName)
    }
}
