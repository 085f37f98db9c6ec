/*
 * Drives the biometric opt-in step of the login flow by turning the view's enable and skip clicks
 * into analytics events, then either a biometric request on the view model or a jump to the home
 * route. State changes come back through onViewStateChanged, which routes home once the biometric
 * step reports success and otherwise hands the state to the view. Screen show and hide events are
 * logged on ON_START and ON_STOP.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.biometric

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.TelmedexSharedPreferenceUtil
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import io.reactivex.rxkotlin.addTo

class TelmedexLoginBiometricPresenter(private val view: TelmedexLoginContract.TelmedexLoginBiometricView,
                                     viewModel: TelmedexLoginContract.TelmedexLoginBiometricViewModel,
                                     private val router: Architecture.Router,
                                     val analytics: ClmAnalytics,
                                     uiEventHandler: Architecture.UiEventHandler,
                                     val uiEventResolver: Architecture.UiEventResolver,
                                     private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>):
    BasePresenter<TelmedexLoginContract.TelmedexLoginBiometricViewState, TelmedexLoginContract.TelmedexLoginBiometricViewModel>(viewModel, uiEventHandler),
    TelmedexLoginContract.TelmedexLoginBiometricPresenter{

    override fun getState(): TelmedexLoginContract.TelmedexLoginBiometricViewState = viewModel.state

    /**
     * Subscribes during construction, so the view's buttons must already exist when the presenter
     * is built; both subscriptions end when the inherited disposables are cleared.
     */
    init {
        view.enablePressed().subscribe{
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LoginBiometricScreen::class.simpleName + ".biometricButtonEnable")
            viewModel.biometricPressed()
        }.addTo(disposables)

        view.skipPressed().subscribe{
            // Skipping still saves the username as the remembered email before leaving, just as
            // success does in onViewStateChanged.
            TelmedexSharedPreferenceUtil.saveEmailToSharedPreferences(view.getContext(), getState().username)
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.LoginBiometricScreen::class.simpleName + ".biometricButtonSkip")
            router.nextScreen(WalkthroughContract.WalkthroughRoute.HOME_ROUTE)
        }.addTo(disposables)
    }

    override fun onViewStateChanged(state: TelmedexLoginContract.TelmedexLoginBiometricViewState) {
        // The view model sets this flag both when password encryption completes and when the
        // prompt's negative button is pressed.
        if (state.isBiometricSuccessful) {
            TelmedexSharedPreferenceUtil.saveEmailToSharedPreferences(view.getContext(), getState().username)
            router.nextScreen(WalkthroughContract.WalkthroughRoute.HOME_ROUTE)
        } else {
            view.render(state)
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // Resend and retry results from account activation are dropped; of the rest, only errors
        // whose cause is an ApiError reach the base handler, and any other cause is ignored.
        if (errorResult is TelmedexLoginContract.ActivateAccountResendErrorResult || errorResult is TelmedexLoginContract.ActivateAccountRetryErrorResult) {
            // do nothing
        } else if((errorResult.cause as? ApiError)!=null) {
            super.handleErrorEvent(errorResult)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.LoginAgainScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.LoginAgainScreen::class.simpleName)
    }
}
