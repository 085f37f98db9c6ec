/*
 * Declares the splash screen's contract. It holds a serializable route set with a single
 * walkthrough route, a view that can switch language, an empty presenter marker, and a view model
 * that exposes the language and a call to clear the activation token.
 */
package com.talronor.clm.mobile.telmedex.splash

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

import java.io.Serializable

interface TelmedexSplashContract {

    sealed class TelmedexSplashScreenRoutes: Serializable {
        object TelmedexSplashWalkthroughRoute : TelmedexSplashScreenRoutes()
    }


    interface TelmedexSplashScreenView : BaseView, Architecture.Screen<TelmedexSplashScreenPresenter> {
        fun changeLanguage(language:String)
    }

    interface TelmedexSplashScreenPresenter : Architecture.Presenter {
    }

    interface TelmedexSplashViewModel : Architecture.ViewModel<TelmedexSplashScreenViewState> {
        val language: String
        /**
         * Clears the pending token once registration has been routed to.
         */
        fun cleanActivationToken()
    }

    /**
     * Both changeScreen and activationToken are var so the presenter can reset them on the state
     * it receives, and an empty token means none is pending.
     */
    data class TelmedexSplashScreenViewState(
            var changeScreen: Boolean = false,
            var activationToken: String = "",
            override val stateNetwork: String = "",
            override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState
}
