/*
 * Connects the settings Screen's event streams to navigation and to the SettingViewModel. On
 * construction it subscribes to the click streams and adds each subscription to the inherited
 * disposables. Agreement taps open either a dialog or a separate screen, depending on the
 * agreement type. Delete and anonymize taps open the delete-account screen. Switch and social
 * changes go straight to the view model. Each state the view model emits is cached in state and
 * then rendered, and the language dialog reads that cache.
 */
package com.talronor.clm.mobileapp.core.presentation.settings

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.CLMProfilingDialog
import com.talronor.clm.mobileapp.core.presentation.settings.agreement.AgreementContract
import com.talronor.clm.mobileapp.core.presentation.settings.agreement.AgreementScreen
import com.talronor.clm.mobileapp.core.presentation.settings.delete.DeleteAccountContract
import com.talronor.clm.mobileapp.core.presentation.settings.delete.DeleteAccountScreen
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * Declared open so it can be subclassed; state is protected for that reason.
 */
open class SettingsPresenter(
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    val router: Architecture.Router,
    val view: SettingsContract.Screen,
    viewModel: SettingsContract.SettingViewModel,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<SettingsContract.SettingsViewState, SettingsContract.SettingViewModel>(viewModel, uiEventHandler),
    SettingsContract.SettingsPresenter, WalkthroughDictionaryDialog.Listener {

    /**
     * Stays null until the first onViewStateChanged call. The language handler dereferences it
     * with !!, so a state must have arrived before the first language tap.
     */
    protected var state: SettingsContract.SettingsViewState? = null

    /**
     * Runs once per presenter instance, so each click stream is subscribed exactly once for the
     * presenter's lifetime.
     */
    init {
        with(view) {
            // Program and marketing taps fall into the else branch of goToAgreement and navigate
            // to AgreementScreen.
            programInformationClicked()
                .subscribeBy(onNext = {
                    goToAgreement(AgreementContract.ScreenType.Program)
                })
                .addTo(disposables)

            marketingInformationClicked()
                .subscribeBy(onNext = {
                    goToAgreement(AgreementContract.ScreenType.Marketing)
                })
                .addTo(disposables)

            tncClicked()
                .subscribeBy(onNext = {
                    goToAgreement(AgreementContract.ScreenType.TnC)
                })
                .addTo(disposables)

            gdprClicked()
                .subscribeBy(onNext = {
                    goToAgreement(AgreementContract.ScreenType.GDPR)
                })
                .addTo(disposables)

            // Delete and anonymize share one destination and differ only in the ScreenType passed
            // as the navigation argument.
            deleteProfileClicked()
                .subscribeBy(onNext = {
                    goToDelete(DeleteAccountContract.ScreenType.Delete)
                })
                .addTo(disposables)

            anonymizeProfileClicked()
                .subscribeBy(onNext = {
                    goToDelete(DeleteAccountContract.ScreenType.Anonymize)
                })
                .addTo(disposables)

            // Sharing is handled entirely by the view; the presenter only reacts to the tap.
            shareAppClicked()
                .subscribeBy(onNext = {
                    view.shareApp()
                })
                .addTo(disposables)

            // The trailing lambda of subscribeBy is its onNext handler.
            languageClicked()
                .subscribeBy {
                    // Passes this presenter as the dialog's listener, so a choice made in the
                    // dialog comes back through setSelectedDictionary.
                    navigator.showCLMDialog(
                        WalkthroughDictionaryDialog.getInstance(
                            state!!.languageList,
                            state!!.selectedLanguageCode,
                            this@SettingsPresenter
                        )
                    )
                }
                .addTo(disposables)
        }
    }

    override fun goToDashboard() {
        router.nextScreen()
    }

    /**
     * Each permission switch is forwarded unchanged; the updated permissions come back through a
     * new state.
     */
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
        if (connected) connectWithSocial(domain) else disconnectFromSocial(domain)
    }

        /**
         * Caches the state before rendering so later click handlers read the latest language list
         * and selected code.
         */
        override fun onViewStateChanged(state: SettingsContract.SettingsViewState) {
        this.state = state
        view.render(state)
    }

    private fun connectWithSocial(domain: String) {
        viewModel.connectWithSocial(domain)
    }

    private fun disconnectFromSocial(domain: String) {
        viewModel.disconnectFromSocial(domain)
    }

    /**
     * The screenType is passed as the argument of the navigate call together with the ENTRY
     * destination.
     */
    private fun goToDelete(screenType: DeleteAccountContract.ScreenType) {
        navigator.navigate(
            Architecture.Navigator.NavigationScreen(
                DeleteAccountScreen.ENTRY,
                Architecture.Navigator.BackstackOption.WITHOUT
            ),
            screenType
        )
    }

    /**
     * TnC and GDPR open a CLMProfilingDialog with the matching type constant, and both pass the
     * same tag string and flag. Every other type navigates to a full screen.
     */
    private fun goToAgreement(screen: AgreementContract.ScreenType) {
        when(screen){
            AgreementContract.ScreenType.TnC -> {
                navigator.showCLMDialog(
                    CLMProfilingDialog.newInstance(
                        CLMProfilingDialog.TYPE_TAC, null, true
                    ), "CLNMN", true
                )
            }
            AgreementContract.ScreenType.GDPR -> {
                navigator.showCLMDialog(
                    CLMProfilingDialog.newInstance(
                        CLMProfilingDialog.TYPE_GDPR_PROCESSING, null, true
                    ), "CLNMN", true
                )
            } else ->{
                goToOtherAgreement(screen)
            }
        }
    }


    private fun goToOtherAgreement(screen: AgreementContract.ScreenType){
        navigator.navigate(
            Architecture.Navigator.NavigationScreen(
                AgreementScreen.ENTRY,
                Architecture.Navigator.BackstackOption.WITHOUT
            ),
            screen
        )
    }

    /**
     * Sends the full Dictionary to the view model and only its code to the view.
     */
    override fun setSelectedDictionary(dict: Dictionary) {
        viewModel.setSelectedLang(dict)
        view.setSelectedLang(dict.code)
    }
}
