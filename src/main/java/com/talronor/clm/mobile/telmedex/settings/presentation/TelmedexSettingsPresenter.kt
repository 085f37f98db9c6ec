/*
 * Presenter for the settings screen. In init it subscribes to each click stream the view exposes,
 * logs an analytics click event, and then moves to another route, opens a dialog, or hands the
 * action back to the view. BasePresenter delivers view state through onViewStateChanged, which
 * renders it and applies any saved language choice. Permission and social toggles pass straight to
 * the view model. The presenter passes itself as the listener to the terms, GDPR and language
 * dialogs it opens, so their results come back to its override methods.
 */
package com.talronor.clm.mobile.telmedex.settings.presentation

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract.TelmedexGeneralDataProtectionRegulationListener
import com.talronor.clm.mobile.telmedex.gdpr.presentation.dialog.TelmedexGeneralDataProtectionRegulationDialog
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexSettingsRoute.ChangeLanguageRoute
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexSettingsRoute.DeleteAccountRoute
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexSettingsRoute.PREFERENCES_ROUTE
import com.talronor.clm.mobile.telmedex.settings.presentation.language.TelmedexLanguageDialog
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.termsandconditions.presentation.dialog.TelmedexTermsAndConditionsDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId.SettingsScreen
import com.talronor.clm.mobile.telmedex.util.isRtl
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.settings.agreement.AgreementContract.ScreenType
import com.talronor.clm.mobileapp.core.presentation.settings.agreement.AgreementScreen
import io.reactivex.rxkotlin.addTo

class TelmedexSettingsPresenter(
    val navigator: Navigator<Navigator.NavigationScreen>,
    val router: Architecture.Router,
    val view: TelmedexSettingsContract.TelmedexSettingsView,
    viewModel: TelmedexSettingsContract.TelmedexSettingViewModel,
    uiEventHandler: UiEventHandler,
    private val analytics: ClmAnalytics
) :
    BasePresenter<TelmedexSettingsContract.TelmedexSettingsViewState, TelmedexSettingsContract.TelmedexSettingViewModel>(viewModel, uiEventHandler),
    TelmedexSettingsContract.TelmedexSettingsPresenter,
    TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsListener,
    TelmedexGeneralDataProtectionRegulationListener,
    TelmedexLanguageDialog.Listener {

    /**
     * Last state received in onViewStateChanged; the click handlers read viewModel.state directly
     * instead.
     */
    private var state: TelmedexSettingsContract.TelmedexSettingsViewState? = null

    /**
     * Each subscription is added to the inherited disposables, so all of them end together. Every
     * click event name is SettingsScreen's simple name joined to a button suffix, for example
     * "SettingsScreen.gdprButton".
     */
    init {
        view.preferencesClicked().subscribe {
            analytics.logButtonClickEvent(SettingsScreen::class.simpleName + ".preferencesButton")
            goToPreferences()
        }.addTo(disposables)

        view.programInformationClicked().subscribe {
            analytics.logButtonClickEvent(SettingsScreen::class.simpleName + ".programInformationButton")
            goToAgreement(ScreenType.Program)
        }.addTo(disposables)

        view.marketingInformationClicked().subscribe {
            analytics.logButtonClickEvent(SettingsScreen::class.simpleName + ".marketingInformationButton")
            goToAgreement(ScreenType.Marketing)
        }.addTo(disposables)

        view.tncClicked().subscribe {
            analytics.logButtonClickEvent(SettingsScreen::class.simpleName + ".tacButton")
            goToAgreement(ScreenType.TnC)
        }.addTo(disposables)

        view.gdprClicked().subscribe {
            analytics.logButtonClickEvent(SettingsScreen::class.simpleName + ".gdprButton")
            goToAgreement(ScreenType.GDPR)
        }.addTo(disposables)

        view.shareAppClicked().subscribe {
            analytics.logButtonClickEvent(SettingsScreen::class.simpleName + ".shareAppButton")
            view.shareApp()
        }.addTo(disposables)

        view.rateAppClicked().subscribe {
            analytics.logButtonClickEvent(SettingsScreen::class.simpleName + ".rateAppButton")
            view.rateApp()
        }.addTo(disposables)

        view.likeOnFacebookClicked().subscribe {
            analytics.logButtonClickEvent(SettingsScreen::class.simpleName + ".likeOfFacebookButton")
            // viewModel.state is read when the click happens, so the Facebook URL comes from the
            // state at that moment, not from when init ran.
            view.likeOnFacebook(viewModel.state.facebookUrl)
        }.addTo(disposables)

        view.languageClicked().subscribe {
            analytics.logButtonClickEvent(SettingsScreen::class.simpleName + ".languageButton")
            // The dialog gets the current language list, the selected code and this presenter as
            // its listener. A confirmed choice comes back through onDoneButtonClick, and errors
            // come back through onErrorOccurredOnDoneButton.
            navigator.showCLMDialog(
                TelmedexLanguageDialog.getInstance(
                    viewModel.state.languageList,
                    viewModel.state.selectedLanguageCode,
                    this
                ) as DialogFragment
            )
        }.addTo(disposables)

        view.deleteAccountClicked().subscribe {
            analytics.logButtonClickEvent(SettingsScreen::class.simpleName + ".deleteAccountButton")
            view.deleteAccount()
        }.addTo(disposables)
    }

    /**
     * Paired with the hide event in onStop, so each screen show has a matching hide.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(SettingsScreen::class.simpleName)
    }

    override fun goToDashboard() {
        // Goes forward using ChangeLanguageRoute rather than a dedicated dashboard route.
        router.nextScreen(ChangeLanguageRoute)
    }

    override fun sendPermissionInfo(isChecked: Boolean) {
        viewModel.sendPermissionInfo(isChecked)
    }

    override fun sendPermissionSMS(isChecked: Boolean) {
        viewModel.sendSMSPermission(isChecked)
    }

    override fun sendPermissionMarketing(isChecked: Boolean) {
        viewModel.sendMarketingPermission(isChecked)
    }

    override fun sendPermissionPush(isChecked: Boolean) {
        viewModel.sendPushNotification(isChecked)
    }

    override fun setSocialConnection(domain: String, connected: Boolean) {
        // A true flag connects the given domain and a false flag disconnects it; both are
        // delegated to the view model.
        if (connected) connectWithSocial(domain) else disconnectFromSocial(domain)
    }

    override fun onViewStateChanged(state: TelmedexSettingsContract.TelmedexSettingsViewState) {
        this.state = state
        view.render(state)
        // The progress indicator is visible if either flag is set. For example,
        // isChangingLanguageInProgress true and showProgress false still shows it.
        view.showProgress(state.isChangingLanguageInProgress || state.showProgress)
        // languageSaved acts as a one-shot signal. When it is set and a code exists, the view gets
        // the code and the flag is cleared on the same state object, so rendering that object
        // again does not repeat the selection. If selectedLanguageCode is null, the flag stays
        // set.
        if (state.languageSaved) {
            state.selectedLanguageCode?.let { selectedLanguageCode ->
                view.setSelectedLang(selectedLanguageCode)
                state.languageSaved = false
            }
        } else {
            view.render(state)
        }
    }

    private fun connectWithSocial(domain: String) {
        viewModel.connectWithSocial(domain)
    }

    private fun disconnectFromSocial(domain: String) {
        viewModel.disconnectFromSocial(domain)
    }

    private fun goToPreferences() {
        router.nextScreen(PREFERENCES_ROUTE)
    }

    override fun goToDeleteAccountConfirmation() {
        // The view model's delete request is issued before the route change, so it starts whatever
        // happens on the next screen.
        viewModel.deleteAccount()
        router.nextScreen(DeleteAccountRoute)
    }

    override fun onAcceptClicked() {
    }

    private fun goToAgreement(screen: ScreenType) {

        // Terms and GDPR open as dialogs inside this screen. Program and Marketing, and any other
        // type, go through goToOtherAgreement.
        when (screen) {
            ScreenType.TnC -> {
                // These remain empty strings when customerDetails is null, and the dialog still
                // opens with only the content.
                var language = ""
                var acceptVersion = ""
                var acceptDate = ""
                viewModel.state.customerDetails?.let { customerDetails ->
                    acceptVersion = customerDetails.termAndConditionAcceptedVersion.toString()
                    // The accepted language code is turned into a display name by matching it
                    // against languageList codes. If the code is absent or matches no entry, the
                    // name falls back to an empty string.
                    language = viewModel.state.languageList.firstOrNull { it.code == customerDetails.termAndConditionAcceptedLang }?.name
                        ?: ""
                    acceptDate = customerDetails.termAndConditionAcceptedDate ?: ""
                }
                // Without tacContent no dialog appears, and the click only produces the analytics
                // event.
                viewModel.state.tacContent?.let { tacContent ->
                    navigator.showCLMDialog(
                        TelmedexTermsAndConditionsDialog.getInstance(
                            listener = this,
                            content = tacContent,
                            tcVersion = acceptVersion,
                            tcVersionLang = language,
                            tcVersionDate = acceptDate

                        ) as DialogFragment
                    )
                }
            }
            ScreenType.GDPR -> {
                // As with the terms, no dialog appears while gdprContent is null. The
                // right-to-left flag comes from the view's context.
                viewModel.state.gdprContent?.let { gdprContent ->
                    navigator.showCLMDialog(
                        TelmedexGeneralDataProtectionRegulationDialog.getInstance(
                            listener = this,
                            content = gdprContent,
                            isRtl = view.getContext().isRtl()
                        ) as DialogFragment
                    )
                }
            }
            else -> {
                goToOtherAgreement(screen)
            }
        }
    }

    private fun goToOtherAgreement(screen: ScreenType) {

        // The chosen ScreenType is passed to navigate together with the AgreementScreen entry and
        // the WITHOUT backstack option.
        navigator.navigate(
            Navigator.NavigationScreen(
                AgreementScreen.ENTRY,
                Navigator.BackstackOption.WITHOUT
            ), screen
        )
    }

    override fun onDoneButtonClick(language: ClmLanguage) {
        // Called by the language dialog after the user confirms. The view model stores the choice,
        // and any change reaches the view only through a later state.
        viewModel.setSelectedLang(language)
    }

    override fun onErrorOccurredOnDoneButton() {
    }

    override fun onBackPressed() {
        // Back is ignored while a language change is running, so the screen cannot be left halfway
        // through the change.
        if (!viewModel.state.isChangingLanguageInProgress) router.previousScreen()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(SettingsScreen::class.simpleName)
    }
}
