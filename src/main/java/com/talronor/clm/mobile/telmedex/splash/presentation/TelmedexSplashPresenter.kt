/*
 * Runs the splash screen from lifecycle and view-state events. On ON_START it gives the view
 * model's language to the view and logs a screen-show event, and on ON_STOP it logs the matching
 * hide event. BasePresenter feeds each view state to onViewStateChanged. When changeScreen is set,
 * that method navigates once: to registration when a token is pending, otherwise to the
 * walkthrough.
 */
package com.talronor.clm.mobile.telmedex.splash.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract.TelmedexSplashScreenPresenter
import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract.TelmedexSplashScreenRoutes.TelmedexSplashWalkthroughRoute
import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract.TelmedexSplashScreenView
import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract.TelmedexSplashScreenViewState
import com.talronor.clm.mobile.telmedex.splash.TelmedexSplashContract.TelmedexSplashViewModel
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexSplashPresenter(
    val view: TelmedexSplashScreenView,
    val router: Architecture.Router,
    viewModel: TelmedexSplashViewModel,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TelmedexSplashScreenViewState, TelmedexSplashViewModel>(viewModel, uiEventHandler), TelmedexSplashScreenPresenter {

    companion object {
        val DELAY: Long = 2500
    }

    /**
     * This runs on every ON_START, not just the first, so the language is set again each time the
     * screen comes back.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        changeLanguage()
        // The SplashScreen class's simple name is the screen id, and onStop uses the same one so
        // show and hide events pair up.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.SplashScreen::class.simpleName)
    }

    /**
     * With changeScreen=true and activationToken="abc", this routes to registration with "abc" and
     * clears the token. With an empty token it routes to the walkthrough, and with
     * changeScreen=false it does nothing.
     */
    override fun onViewStateChanged(state: TelmedexSplashScreenViewState) {
        if(state.changeScreen) {
            // Cleared in place before routing, so a later state or a new observer does not navigate
            // again.
            state.changeScreen = false
            // A pending activation token leads to registration instead of the walkthrough
            if (state.activationToken.isNotEmpty()) {
                router.nextScreen(TelmedexLoginContract.TelmedexUriRoutes.TelmedexUriRegisterRoute(state.activationToken))
                viewModel.cleanActivationToken()
                // Returning here keeps the walkthrough route from being pushed after the
                // registration route.
                return
            }
            router.nextScreen(TelmedexSplashWalkthroughRoute)
        }
    }

    private fun changeLanguage(){
        view.changeLanguage(viewModel.language)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.SplashScreen::class.simpleName)
    }
}
