/*
 * Drives the change-password screen by connecting the view's input streams to the view model and
 * reacting to its results. The init block forwards each of the three password fields to the
 * matching view model method and sends validation output straight to the button. Pressing the
 * change button logs a click and hides the keyboard, then either submits through the view model
 * or, when offline, shows an alert and goes back. View model state returns through
 * onViewStateChanged, and a ChangePasswordSuccessResult shows a success snackbar and leaves the
 * screen. Screen show and hide analytics follow the start and stop lifecycle events.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.changepassword

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexChangePasswordView
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexChangePasswordViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexChangePasswordViewState
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.ChangePasswordSuccessResult
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.NoConnectionAlert
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo

class TelmedexChangePasswordPresenter constructor(val view: TelmedexChangePasswordView,
                                                 viewModel: TelmedexChangePasswordViewModel,
                                                 private val router: Router,
                                                 private val analytics: ClmAnalytics,
                                                 uiEventHandler: UiEventHandler,
                                                 val uiEventResolver: UiEventResolver
): BasePresenter<TelmedexChangePasswordViewState, TelmedexChangePasswordViewModel>(viewModel, uiEventHandler), TelmedexMemberContract.TelmedexChangePasswordPresenter {

    /**
     * Each presenter gets its own NoConnectionAlert. It is used only when the change button is
     * pressed, with the view's context for both the network check and the alert.
     */
    private var noConnectionAlert: NoConnectionAlert = NoConnectionAlert()

    /**
     * Pairs with the hide event in onStop, and both use the same screen id.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        analytics.logScreenShowEvent(
            TelmedexAnalyticsItemId.ChangePasswordScreen::class.simpleName
        )
    }

    /**
     * Every subscription is added to the inherited disposables, so all five streams share the
     * presenter's subscription lifetime. They are set up once, at construction.
     */
    init {
        view.apply {
            oldPasswordChanged()
                .subscribe { viewModel.oldPasswordChanged(it) }
                .addTo(disposables)

            newPasswordChanged()
                .subscribe { viewModel.newPasswordChanged(it) }
                .addTo(disposables)

            newConfirmPasswordChanged()
                .subscribe { viewModel.newConfirmPasswordChanged(it) }
                .addTo(disposables)

            validatePasswordChanges()
                .subscribe {
                    view.renderButton(it)
                }.addTo(disposables)

            onChangePasswordPressed()
                .subscribe {
                    // With the simple name ChangePasswordScreen this gives
                    // ChangePasswordScreen.changePasswordButton, so clicks are keyed under the
                    // same screen name that the show and hide events use.
                    val analyticsId = TelmedexAnalyticsItemId.ChangePasswordScreen::class.simpleName + ".changePasswordButton"
                    analytics.logButtonClickEvent(analyticsId)

                    view.hideKeyboard()

                    // Without a connection the user is warned and taken back instead of submitting
                    if (!noConnectionAlert.haveNetworkConnection(view.getContext())) {
                        noConnectionAlert.prepareNoConnectionAlert(view.getContext()).show()
                        // The typed passwords are not sent in this branch, because the view model
                        // is never asked to change anything.
                        router.previousScreen()
                    } else {
                        viewModel.onChangePassword()
                    }
                }.addTo(disposables)
        }
    }

    /**
     * Each state this hook receives is passed to view.render unchanged.
     */
    override fun onViewStateChanged(state: TelmedexChangePasswordViewState) {
        view.render(state)
    }

    /**
     * Only a ChangePasswordSuccessResult is handled here. Any other success type falls through to
     * the base presenter's handling.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is ChangePasswordSuccessResult -> {
                uiEventResolver.showSnackbar(
                    R.string.change_password_success,
                    UiEventResolver.Style.SUCCESS,
                    UiEventResolver.Duration.LONG
                )
                router.previousScreen()
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    /**
     * Closing navigates back directly, with no analytics event and no view model call.
     */
    override fun onCloseClicked() {
        router.previousScreen()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        analytics.logScreenHideEvent(
            TelmedexAnalyticsItemId.ChangePasswordScreen::class.simpleName
        )
    }
}
