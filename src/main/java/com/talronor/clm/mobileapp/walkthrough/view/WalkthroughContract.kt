/*
 * Defines the walkthrough screen's contract as nested types. The view renders a
 * WalkthroughViewState and exposes its login, register and guest buttons as Observables. The
 * presenter opens settings and the language and program dialogs. The view model loads languages,
 * stores the chosen program and language, and starts each social login or enrolment. The state
 * holds the lists and the current choices, and the route types name the destinations.
 * REGISTER_ROUTE can carry an incomplete social sign-in response onward inside
 * RegisterTransferData.
 */
package com.talronor.clm.mobileapp.walkthrough.view

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Program
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import io.reactivex.Observable
import java.io.Serializable

interface WalkthroughContract {

    interface WalkthroughView : Architecture.Screen<WalkthroughPresenter>, BaseView {
        fun render(state: WalkthroughViewState)
        fun setSelectedLang(languageCode: String)
        fun loginPressed(): Observable<Any>
        fun registerPressed(): Observable<Any>
        fun visitAsGuestPressed(): Observable<Any>
        fun startAnimation()
        fun stopAnimation()
        fun goToNextStep()
    }

    interface WalkthroughPresenter : Architecture.Presenter {
        fun showSettings(state: WalkthroughViewState)
        fun showLanguageDialog(languageList: List<Dictionary>, selectedLangCode: String?)
        fun showProgramDialog(programList: List<Program>, selectedProgramId: Long?)
    }

    interface WalkthroughViewModel : Architecture.ViewModel<WalkthroughViewState> {
        fun getLanguages()
        fun saveSelectedProgram(program: Program?)
        fun setSelectedLang(languageDictionary: Dictionary)
        fun performFacebookLogin()
        fun performGoogleLogin()
        fun performFacebookEnroll()
        fun performGoogleEnroll()
        fun performAppleLogin()
        fun performTwitterLogin()
    }

    /**
     * The selections are nullable, for nothing chosen yet. The two flags are var and default to
     * false, so a state can be marked for a language change or an activity reset after it is
     * built.
     */
    data class WalkthroughViewState(
        val languageList: List<Dictionary>,
        val programList: List<Program>,
        val selectedLanguageCode: String?,
        val selectedLanguageName: String?,
        val selectedProgramId: Long?,
        val selectedProgramName: String?,
        var isChangeLanguage: Boolean = false,
        var isResetActivity: Boolean = false
    )

    enum class WalkthroughViewRoute { LOGIN, REGISTER }

    /**
     * Routes are Serializable, matching the Serializable argument that Router.nextScreen takes.
     * The four objects are singletons, while REGISTER_ROUTE compares by value, including its
     * optional transfer.
     */
    sealed class WalkthroughRoute : Serializable {
        object LOGIN_ROUTE : WalkthroughRoute()
        object GUEST_ROUTE : WalkthroughRoute()
        object HOME_ROUTE : WalkthroughRoute()
        object RESET_PASSWORD : WalkthroughRoute()
        data class REGISTER_ROUTE(val transfer: RegisterTransferData? = null) : WalkthroughRoute()
    }

    /**
     * Has to be Serializable because it travels inside REGISTER_ROUTE.
     */
    data class RegisterTransferData(val incompleteSocialResponse: SocialResultContract.IncompleteSocialResponse) : Serializable
}
