/*
 * Sends root-level navigation to the router. Back presses call previousScreen, while route intents
 * and an empty back stack call nextScreen. A state that flags an expired refresh token sends the
 * LOGIN route. As a lifecycle observer it also tells the router when the activity is destroyed,
 * and whether that happened during a configuration change.
 */
package com.talronor.clm.mobileapp.core.presentation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.util.ActivityWrapper

class RootPresenter(val router: Architecture.Router,
                    viewModel: Architecture.RootViewModel,
                    val activityWrapper: ActivityWrapper,
                    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<RootState, Architecture.RootViewModel>(viewModel, uiEventHandler),
    LifecycleObserver,
    Architecture.RootPresenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        val activity: AppCompatActivity? = activityWrapper.getActivity()

        // A null activity fails this check, so nothing is reported to the router.
        if (activity?.isDestroyed == true) {
            router.uiDestroyed(activity.isChangingConfigurations)
        }
    }

    override fun onViewStateChanged(state: RootState) {

        // This check runs on every state change, so each state with the flag set triggers a new
        // LOGIN navigation.
        if (state.refreshTokenExpired) {
            val action = BaseRouter.RouteAction("LOGIN", "TOKEN_EXPIRED")
            router.nextScreen(action)
        }
    }

    override fun onBackPressed() {
        router.previousScreen()
    }

    override fun onRouteIntent(action: BaseRouter.RouteAction) {
        router.nextScreen(action)
    }

    override fun onEmptyBackstack() {
        router.nextScreen()
    }

    /**
     * Success and error events are accepted but ignored here.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {

    }

    override fun handleErrorEvent(errorResult: ErrorResult) {

    }

}
