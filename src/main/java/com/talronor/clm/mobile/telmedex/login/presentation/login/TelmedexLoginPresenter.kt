/*
 * Drives the Telmedex login screen. View events are subscribed once at construction and forwarded
 * to the view model, with button analytics logged first. Each new view state is then sent to
 * another screen, to the quick-enroll dialog, or to the view's render. Routing combines the
 * checkLoginDetailsResponse classification with the login type held in the view model and the
 * detailsDownloaded flag. The presenter is also the listener for the existing-number dialog, whose
 * callbacks either build serialized enrolment data or open contact-us. Start and stop lifecycle
 * events bracket the screen show and hide analytics.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.dialog.TelmedexExistingNumberDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.TelmedexSharedPreferenceUtil
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.login.presentation.CONTACT_US_ROUTE
import com.talronor.clm.mobileapp.login.presentation.ENROLL_ROUTE
import com.talronor.clm.mobileapp.login.presentation.LOGIN_AGAIN_ROUTE
import com.talronor.clm.mobileapp.login.presentation.LOGIN_BY_MOBILE_ROUTE
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import io.reactivex.rxkotlin.addTo

class TelmedexLoginPresenter(
    private val view: TelmedexLoginContract.TelmedexLoginView,
    viewModel: TelmedexLoginContract.TelmedexLoginViewModel,
    private val router: Architecture.Router,
    val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>
) : BasePresenter<TelmedexLoginContract.TelmedexLoginViewState, TelmedexLoginContract.TelmedexLoginViewModel>(viewModel, uiEventHandler),
    TelmedexLoginContract.TelmedexLoginPresenter, TelmedexLoginContract.TelmedexExistingNumberListener {

    companion object {
        /**
         * Values of viewModel.state.type, also written as type into serialized login data.
         */
        private const val LOGIN_BY_USERNAME = 0
        private const val LOGIN_BY_MOBILE = 1
    }

    /**
     * Each subscription goes into the inherited disposables container rather than being held in
     * its own field.
     */
    init {
        view.languagePressed().subscribe {
            // Picks the first language that is not the currently selected one
            val selectedLang = viewModel.state.languageList.find { it.code != viewModel.state.selectedLanguageCode }
            // If the list holds only the selected language, find returns null and the press does
            // nothing: no analytics and no change.
            selectedLang?.let {
                // The item id is joined from nested class simple names, giving
                // WalkthroughScreen.LanguageDialog.doneButton, and the chosen language code is
                // sent as the content.
                analytics.logButtonClickEvent(TelmedexAnalyticsItemId.WalkthroughScreen::class.simpleName + "." + TelmedexAnalyticsItemId.LanguageDialog::class.simpleName + ".doneButton"
                                                , selectedLang.code, ClmAnalytics.ClmAnalyticsContentType.LANGUAGE)
                viewModel.setSelectedLang(selectedLang)
            }
        }.addTo(disposables)

        view.continuePressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LoginScreen::class.simpleName + ".loginButton")
            // Analytics is logged on every press, but nothing else happens unless the view model
            // reports the input as valid.
            if (viewModel.isLoginValid()) {
                if (viewModel.state.type == LOGIN_BY_MOBILE) {
                    // For mobile login, the spinner's current prefix is pushed into the view model
                    // before continuePressed runs.
                    onPrefixChanged()
                    viewModel.continuePressed(false)
                } else viewModel.continuePressed(true)
            }
        }.addTo(disposables)

        view.helpPressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LoginScreen::class.simpleName + ".helpButton")
            router.nextScreen(CONTACT_US_ROUTE)
        }.addTo(disposables)

        view.phoneChanged().subscribe {
            viewModel.phoneChanged(it)
        }.addTo(disposables)

        view.loginChanged().subscribe {
            viewModel.loginChanged(it)
        }.addTo(disposables)

        view.biometricPressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LoginScreen::class.simpleName + ".biometricLoginButton")
            viewModel.biometricPressed()
        }.addTo(disposables)
    }

    /**
     * Screen show analytics are paired with the hide event in onStop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LoginScreen::class.simpleName)
    }

    /**
     * Branch order matters because a when runs only its first matching branch. A successful login
     * therefore wins over every routing case, and render is reached only when no navigation,
     * dialog or language step applies, so states that navigate are never rendered.
     */
    override fun onViewStateChanged(state: TelmedexLoginContract.TelmedexLoginViewState) {
        // The login type is read from the view model's own state, while the enrolment fields are
        // read from the state argument.
        val type = viewModel.state.type
        when {
            // The username is stored as the email in shared preferences before moving to home.
            state.loginSuccessful -> {
                TelmedexSharedPreferenceUtil.saveEmailToSharedPreferences(view.getContext(), viewModel.state.username)
                router.nextScreen(WalkthroughContract.WalkthroughRoute.HOME_ROUTE)
            }
            // Each of the six routing branches also requires detailsDownloaded, and the
            // classification is recomputed in every branch. For example, fullyEnrolled false with
            // a blank customerId gives NOT_FOUND: a username login then goes to mobile login with
            // route 0, and a mobile login goes to enrolment.
            checkLoginDetailsResponse(state.fullyEnrolled, state.customerId) == TelmedexLoginDetailsResponse.NOT_FOUND
                    && type == LOGIN_BY_USERNAME
                    && state.detailsDownloaded -> {
                // Username login reuses the username as email. route 0 marks NOT_FOUND, while
                // QUICK_ENROLLED opens the same route with route 1.
                val serialized = TelmedexLoginContract.TelmedexLoginData.serializeLoginData(TelmedexLoginContract.TelmedexLoginData(username = viewModel.state.username, email = viewModel.state.username, type = LOGIN_BY_USERNAME, route = 0))
                router.nextScreen(LOGIN_BY_MOBILE_ROUTE(serialized))
            }
            checkLoginDetailsResponse(state.fullyEnrolled, state.customerId) == TelmedexLoginDetailsResponse.FULLY_ENROLLED
                    && type == LOGIN_BY_USERNAME
                    && state.detailsDownloaded -> {
                // No route is passed here, so the data carries whatever default TelmedexLoginData
                // gives it.
                val serialized = TelmedexLoginContract.TelmedexLoginData.serializeLoginData(TelmedexLoginContract.TelmedexLoginData(username = viewModel.state.username, email = viewModel.state.username, type = LOGIN_BY_USERNAME))
                router.nextScreen(LOGIN_AGAIN_ROUTE(serialized))
            }
            checkLoginDetailsResponse(state.fullyEnrolled, state.customerId) == TelmedexLoginDetailsResponse.QUICK_ENROLLED
                    && type == LOGIN_BY_USERNAME
                    && state.detailsDownloaded -> {
                val serialized = TelmedexLoginContract.TelmedexLoginData.serializeLoginData(TelmedexLoginContract.TelmedexLoginData(username = viewModel.state.username, email = viewModel.state.username, type = LOGIN_BY_USERNAME, route = 1))
                router.nextScreen(LOGIN_BY_MOBILE_ROUTE(serialized))
            }
            checkLoginDetailsResponse(state.fullyEnrolled, state.customerId) == TelmedexLoginDetailsResponse.NOT_FOUND
                    && type == LOGIN_BY_MOBILE
                    && state.detailsDownloaded -> {
                // Only the username is sent to enrolment; type and email are left at their
                // defaults.
                val serialized = TelmedexLoginContract.TelmedexLoginData.serializeLoginData(TelmedexLoginContract.TelmedexLoginData(username = viewModel.state.username))
                router.nextScreen(ENROLL_ROUTE(serialized))
            }
            checkLoginDetailsResponse(state.fullyEnrolled, state.customerId) == TelmedexLoginDetailsResponse.FULLY_ENROLLED
                    && type == LOGIN_BY_MOBILE
                    && state.detailsDownloaded -> {
                val serialized = TelmedexLoginContract.TelmedexLoginData.serializeLoginData(TelmedexLoginContract.TelmedexLoginData(username = viewModel.state.username, type = LOGIN_BY_MOBILE))
                router.nextScreen(LOGIN_AGAIN_ROUTE(serialized))
            }
            // For example, fullyEnrolled false with customerId "C1" gives QUICK_ENROLLED. On
            // mobile login this opens the existing-number dialog, with this presenter as its
            // listener, instead of navigating.
            checkLoginDetailsResponse(state.fullyEnrolled, state.customerId) == TelmedexLoginDetailsResponse.QUICK_ENROLLED
                    && type == LOGIN_BY_MOBILE
                    && state.detailsDownloaded -> {
                navigator.showCLMDialog(
                    TelmedexExistingNumberDialog.getInstance(
                        this,
                        TelmedexLoginContract.TelmedexExistingNumberType.QUICK_ENROLL
                    )
                )
                view.dimBackground()
            }
            // The flag is cleared on the state object so that a later emission of the same object
            // does not apply the language again. If selectedLanguageCode is null, this branch does
            // nothing, the flag stays set, and render is skipped.
            state.languageSaved -> state.selectedLanguageCode?.also {
                state.languageSaved = false
                view.setSelectedLang(it)
            }
            else -> view.render(state)
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        super.handleErrorEvent(errorResult)
    }

    override fun setBiometricPermission(granted: Boolean) {
        viewModel.setBiometricPermission(granted)
    }

    override fun selectedType(type: Int) {
        viewModel.selectedType(type)
    }

    override fun onPrefixSelected(position: Int) {
        viewModel.onPrefixSelected(position)
    }

    /**
     * Reads the prefix code from the view's spinner and passes it to the view model; the continue
     * handler also calls this before a mobile login.
     */
    override fun onPrefixChanged() {
        viewModel.prefixChanged(view.getPrefixSpinnerCode())
    }

    override fun getState(): TelmedexLoginContract.TelmedexLoginViewState {
        return viewModel.state
    }

    override fun afterChangedLanguage() {
        viewModel.afterChangedLanguage()
    }

    override fun clearPrefix() {
        viewModel.clearPrefix()
    }

    /**
     * Continue from the quick-enroll dialog prefills enrolment with the known customer data,
     * marked with enrollmentType 1.
     */
    override fun onContinueClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.EnrollmentScreen::class.simpleName + "." + TelmedexAnalyticsItemId.LoginExistingNumberDialog::class.simpleName + ".doneButton")
        // Builds enrolment data from the customer fields already downloaded into the view model
        // state, marking it as a mobile login.
        val serialized = TelmedexLoginContract.TelmedexLoginData.serializeLoginData(
            TelmedexLoginContract.TelmedexLoginData(customerId = viewModel.state.customerId,
                username = viewModel.state.username,
                firstName = viewModel.state.firstName,
                lastName = viewModel.state.lastName,
                type = LOGIN_BY_MOBILE,
                enrollmentType = 1))
        router.nextScreen(ENROLL_ROUTE(serialized))
    }

    override fun onHelpClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LoginExistingNumberDialog::class.simpleName + ".helpButton")
        router.nextScreen(CONTACT_US_ROUTE)
    }

    /**
     * Reverses the dimBackground call made when the quick-enroll dialog was opened.
     */
    override fun onDialogBackPressed() {
        view.undimBackground()
    }

    /**
     * Methods annotated with OnLifecycleEvent fire only while the presenter is registered as an
     * observer of a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LoginScreen::class.simpleName)
    }
}
