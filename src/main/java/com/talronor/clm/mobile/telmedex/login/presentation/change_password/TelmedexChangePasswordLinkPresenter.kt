/*
 * Connects the change-password view to its view model. User input streams go to the view model,
 * and its state changes come back to decide between rendering and hiding the keyboard. A
 * change-password success result shows a snackbar and moves the router on. Subscriptions are made
 * once at construction and added to the inherited disposables, so their lifetime follows the base
 * presenter's.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.change_password

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.util.TelmedexGoogleAnalyticsClassName
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

import io.reactivex.rxkotlin.addTo

class TelmedexChangePasswordLinkPresenter(
    val view: TelmedexLoginContract.TelmedexChangePasswordLinkView,
    viewModel: TelmedexLoginContract.TelmedexChangePasswordLinkViewModel,
    private val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<TelmedexLoginContract.TelmedexChangePasswordLinkViewState, TelmedexLoginContract.TelmedexChangePasswordLinkViewModel>(
    viewModel,
    uiEventHandler
),
    TelmedexLoginContract.TelmedexChangePasswordLinkPresenter {

    init {
        view.newPasswordChanged().subscribe { viewModel.newPasswordChanged(it) }.addTo(disposables)
        view.newConfirmPasswordChanged()
            .subscribe { viewModel.newConfirmPasswordChanged(it) }
            .addTo(disposables)
        // On each press the view is asked for toolbar focus before the view model's
        // onChangePassword runs.
        view.onChangePasswordPressed().subscribe {
            view.requestToolbarFocus()
            viewModel.onChangePassword()
        }
            .addTo(disposables)
    }

    /**
     * Runs on every ON_START, so coming back to this screen logs the view again. The pair's first
     * and second values become the two logView arguments.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logView(
            TelmedexGoogleAnalyticsClassName.URI_CHANGE_PASSWORD.first,
            TelmedexGoogleAnalyticsClassName.URI_CHANGE_PASSWORD.second
        )
    }

    /**
     * A successful state only hides the keyboard and is never passed to render. Every other state
     * is rendered in full.
     */
    override fun onViewStateChanged(state: TelmedexLoginContract.TelmedexChangePasswordLinkViewState) {
        if (state.isSuccessChangePassword) {
            view.hideKeyboard()
        } else
            view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is TelmedexLoginContract.ChangePasswordSuccessResult -> {
                uiEventResolver.showSnackbar(
                    R.string.change_password_link_success,
                    style = Architecture.UiEventResolver.Style.SUCCESS,
                    duration = Architecture.UiEventResolver.Duration.LONG
                )
                // Navigation happens right after the snackbar is requested. Success results of any
                // other type fall through to the base presenter's handling.
                router.nextScreen()
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override val state: TelmedexLoginContract.TelmedexChangePasswordLinkViewState
        get() = viewModel.state
}
