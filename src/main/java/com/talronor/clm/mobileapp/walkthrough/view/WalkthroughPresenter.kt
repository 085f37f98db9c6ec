/*
 * Drives the walkthrough screen. On start it subscribes to the view's login, register and guest
 * streams and asks the view model for languages. Login and register open a bottom panel of sign-in
 * methods, and the panel's button callbacks send the user to the router or to the view model's
 * social login and enroll calls. Which flow a panel button serves is kept in
 * walkthroughBottomLayoutState, set when the panel opens and cleared after an email, Facebook,
 * Google or Twitter press. Settings, language and program dialogs open through the navigator with
 * this presenter as their listener. View-state updates are passed straight to view.render.
 */
package com.talronor.clm.mobileapp.walkthrough.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.LocalPreferences
import com.talronor.clm.mobileapp.core.data.model.Program
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel
import com.talronor.clm.mobileapp.core.presentation.settings.WalkthroughDictionaryDialog
import com.talronor.clm.mobileapp.walkthrough.R
import io.reactivex.rxkotlin.addTo

open class WalkthroughPresenter(
    private val view: WalkthroughContract.WalkthroughView,
    viewModel: WalkthroughContract.WalkthroughViewModel,
    private val router: Architecture.Router,
    private val repository: Architecture.LocalRepository,
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<WalkthroughContract.WalkthroughViewState, WalkthroughContract.WalkthroughViewModel>(
    viewModel,
    uiEventHandler
), WalkthroughContract.WalkthroughPresenter, WalkthroughProgramDialog.Listener,
   WalkthroughDictionaryDialog.Listener, BasicSettingsDialog.Listener,
   BottomAuthMethodPanel.OnBottomAuthPanelListener {

    /**
     * Records whether the open auth panel came from login or register. While it is null, each
     * button handler skips its when block and only resets it.
     */
    private var walkthroughBottomLayoutState: WalkthroughContract.WalkthroughViewRoute? = null

    /**
     * Set only in showSettings. openLanguageDialog and openProgramDialog force-unwrap it, so they
     * throw unless showSettings has run first.
     */
    protected var state: WalkthroughContract.WalkthroughViewState? = null

    /**
     * Both this method and onStart run on ON_START. Every subscription made here, and in
     * loginPressed, is added to the shared disposables.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun subscribeOnStart() {
        // Login is wired through loginPressed, the same way as register below but with the login
        // title.
        loginPressed()

        view.registerPressed().subscribe {
            // Set before the panel is shown so that the panel's later button callback takes the
            // enroll branch rather than the login branch.
            walkthroughBottomLayoutState = WalkthroughContract.WalkthroughViewRoute.REGISTER
            navigator.showCLMDialog(BottomAuthMethodPanel.getInstance(
                    this,
                    BottomAuthMethodPanel.BottomAuthPanelConfig(
                        isGoogleVisible = false
                    ),
                    view.getContext().getString(R.string.labels_cma_core_quest_register)
            ))
        }.addTo(disposables)

        view.visitAsGuestPressed().
            doOnNext {
                // doOnNext runs before the subscribe consumer for each press. So local data,
                // except LocalPreferences, is already removed when the guest route opens.
                repository.removeAllDataExcept(LocalPreferences::class.java)
            }
            .subscribe {
                router.nextScreen(WalkthroughContract.WalkthroughRoute.GUEST_ROUTE)
            }.addTo(disposables)

        viewModel.getLanguages()
    }

    fun loginPressed() {
        view.loginPressed().subscribe {
            walkthroughBottomLayoutState = WalkthroughContract.WalkthroughViewRoute.LOGIN
            navigator.showCLMDialog(BottomAuthMethodPanel.getInstance(
                this,
                BottomAuthMethodPanel.BottomAuthPanelConfig(
                    isGoogleVisible = false
                ),
                view.getContext().getString(R.string.labels_cma_core_quest_login)
            ))
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        view.startAnimation()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        view.stopAnimation()
    }

    override fun openLanguageDialog() {
        // The language list falls back to empty, but the next line still throws if state is null.
        val languages = state?.languageList.orEmpty()
        val selected = state!!.selectedLanguageCode
        navigator.showCLMDialog(
                WalkthroughDictionaryDialog
                    .getInstance(languages, selected, this)
            )
    }

    override fun openProgramDialog() {
        // Unlike the language case, this throws on a null state and also on a null programList.
        val programList = state?.programList!!
        val selectedId = state!!.selectedProgramId
        navigator.showCLMDialog(
                WalkthroughProgramDialog
                    .getInstance(programList, selectedId, this)
            )
    }

    override fun showLanguageDialog(languageList: List<Dictionary>, selectedLangCode: String?) {
        navigator.showCLMDialog(
            WalkthroughDictionaryDialog
                .getInstance(
                languageList,
                selectedLangCode,
                this
            ))
    }

    /**
     * Updates the view model first, then shows the chosen code on the view.
     */
    override fun setSelectedDictionary(dict: Dictionary) {
        viewModel.setSelectedLang(dict)
        view.setSelectedLang(dict.code)
    }

    override fun showProgramDialog(
            programList: List<Program>,
            selectedProgramId: Long?
    ) {
        navigator.showCLMDialog(
            WalkthroughProgramDialog
                .getInstance(programList, selectedProgramId,this))
    }

    override fun showSelectedProgram(program: Program) {
        // Id -1 is the entry the program dialog pre-checks when nothing is selected. Choosing it
        // saves null rather than that placeholder program.
        if (program.id == -1L) {
            viewModel.saveSelectedProgram(null)
        } else {
            viewModel.saveSelectedProgram(program)
        }
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // A social login success goes home. Incomplete enroll data opens registration carrying the
        // incomplete social response. Every other result falls back to the base handling.
        when (successResult) {
            is SocialResultContract.SocialLoginResult.SocialLoginSuccess -> {
                router.nextScreen(WalkthroughContract.WalkthroughRoute.HOME_ROUTE)
            }
            is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData -> {
                router.nextScreen(
                        WalkthroughContract.WalkthroughRoute.REGISTER_ROUTE(
                    WalkthroughContract.RegisterTransferData(
                        successResult.incompleteSocialResponse
                    )
                ))
            }
            else -> {
                super.handleSuccessEvent(successResult)
            }
        }
    }

    override fun showSettings(state: WalkthroughContract.WalkthroughViewState) {
        // Kept so that openLanguageDialog and openProgramDialog, which read it, have a state to
        // use.
        this.state = state
        navigator.showCLMDialog(
            BasicSettingsDialog.getInstance(this,
            state.selectedProgramName,
            state.selectedLanguageName))
    }

    override fun onViewStateChanged(state: WalkthroughContract.WalkthroughViewState) {
        view.render(state)
    }

    override fun onEmailButtonPressed() {
        // Register uses REGISTER_ROUTE with its default argument, unlike the social-data case in
        // handleSuccessEvent.
        when (walkthroughBottomLayoutState) {
            WalkthroughContract.WalkthroughViewRoute.LOGIN -> router.nextScreen(WalkthroughContract.WalkthroughRoute.LOGIN_ROUTE)
            WalkthroughContract.WalkthroughViewRoute.REGISTER -> router.nextScreen(WalkthroughContract.WalkthroughRoute.REGISTER_ROUTE())
        }
        walkthroughBottomLayoutState = null
    }

    override fun onFacebookButtonPressed() {
        when (walkthroughBottomLayoutState) {
            WalkthroughContract.WalkthroughViewRoute.LOGIN -> viewModel.performFacebookLogin()
            WalkthroughContract.WalkthroughViewRoute.REGISTER -> viewModel.performFacebookEnroll()
        }
        walkthroughBottomLayoutState = null
    }

    override fun onGoogleButtonPressed() {
        when (walkthroughBottomLayoutState) {
            WalkthroughContract.WalkthroughViewRoute.LOGIN -> viewModel.performGoogleLogin()
            WalkthroughContract.WalkthroughViewRoute.REGISTER -> viewModel.performGoogleEnroll()
        }
        walkthroughBottomLayoutState = null
    }

    /**
     * Only a login branch exists, so in the register flow a Twitter press just clears the state.
     */
    override fun onTwitterButtonPressed() {
        when (walkthroughBottomLayoutState) {
            WalkthroughContract.WalkthroughViewRoute.LOGIN -> viewModel.performTwitterLogin()
        }
        walkthroughBottomLayoutState = null
    }

    /**
     * Leaves walkthroughBottomLayoutState as it is. The next login or register press overwrites
     * it.
     */
    override fun onCancelButtonPressed() {
        //Do nothing
    }

}
