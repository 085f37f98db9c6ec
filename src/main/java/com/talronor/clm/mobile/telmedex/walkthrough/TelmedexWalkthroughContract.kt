/*
 * Defines the walkthrough screen's contract: the view, view model and presenter interfaces and the
 * state the view renders. The view turns login, register and guest buttons into Observable streams
 * and draws TelmedexWalkthroughViewState. The view model publishes that state and handles program
 * and language choice, guest access and social sign-in.
 */
package com.talronor.clm.mobile.telmedex.walkthrough

import android.content.Context
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.login.data.Program
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable

interface TelmedexWalkthroughContract {
    interface TelmedexWalkthroughView : Architecture.Screen<TelmedexWalkthroughPresenter>, BaseView {
        fun render(state: TelmedexWalkthroughViewState)
        fun setSelectedLang(code: String)
        /**
         * Each button stream emits Any, so subscribers react to the press itself and ignore the
         * emitted value.
         */
        fun loginPressed(): Observable<Any>
        fun registerPressed(): Observable<Any>
        fun visitAsGuestPressed(): Observable<Any>

        fun startAnimation()
        fun stopAnimation()
    }

    /**
     * State pushed to the view is TelmedexWalkthroughViewState.
     */
    interface TelmedexWalkthroughViewModel : Architecture.ViewModel<TelmedexWalkthroughViewState> {
        fun saveSelectedProgram(program: Program)
        fun setSelectedLang(language: ClmLanguage)
        fun visitAsGuest()

        fun performFacebookEnroll()
        fun performFacebookLogin()
        fun performGoogleEnroll()
        fun performGoogleLogin(context: Context)
        fun afterChangedLanguage()
        fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption)
        val language: String
    }

    interface TelmedexWalkthroughPresenter : Architecture.Presenter {
        fun afterChangedLanguage()
    }

    /**
     * The defaults form an empty starting state: blank strings, empty lists, no program id and
     * progress hidden. Several fields are var, so a state can still be changed after it is
     * created.
     */
    data class TelmedexWalkthroughViewState(
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val visitAsGuest: Boolean = false,

        var languageSaved: Boolean= false,

        val isResetedTimestamps: Boolean = false,
        var selectedProgramName: String? = "",
        var selectedLanguageName: String? = "",
        val languageList: List<ClmLanguage> = emptyList(),
        var selectedLanguageCode: String? = "",

        var programList: List<Program> = emptyList(),
        var selectedProgramId: Long? = null,
        val showProgress: Boolean = false,
    ): BaseViewModel.ApplicationViewState
}
