/*
 * Presenter for the forgot-password screen that connects the view's input streams to the view
 * model and turns view-model results into navigation or error popups. In init it subscribes to the
 * email, phone and send streams and keeps each subscription in the base presenter's disposables;
 * every new view state is passed straight to the view for rendering. The SMS provider is
 * registered with the callbacks handler on ON_CREATE and removed on ON_DESTROY, while ON_START and
 * ON_STOP log the screen's show and hide events. When the provider delivers the user's phone
 * number, any matching dialling prefix is stripped and the rest goes to both the view and the view
 * model.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexForgotPasswordView.Companion.EMAIL_TYPE
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexForgotPasswordView.Companion.PHONE_TYPE
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo

/**
 * Implements the SMS provider's listener so it can pass itself to the provider and receive the
 * phone number in onPhoneNumberReceived.
 */
class TelmedexForgotPasswordPresenter(
    val view: TelmedexLoginContract.TelmedexForgotPasswordView,
    val router: Architecture.Router,
    viewModel: TelmedexLoginContract.TelmedexForgotPasswordViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val callbacksHandler: Architecture.CLMCallbacksHandler,
    private val smsProvider: TelmedexOneTimePasswordContract.SmsVerificationCodeProvider,
    val analytics: ClmAnalytics,
    private val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<TelmedexLoginContract.TelmedexForgotPasswordViewState, TelmedexLoginContract.TelmedexForgotPasswordViewModel>(viewModel, uiEventHandler),
    TelmedexLoginContract.TelmedexForgotPasswordPresenter, TelmedexOneTimePasswordContract.SmsVerificationCodeProvider.Listener {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Registering here and removing in onDestroy keeps the provider receiving callbacks only
        // while this presenter is alive.
        callbacksHandler.addCallback(smsProvider)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.ForgotPasswordScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        callbacksHandler.removeCallback(smsProvider)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.ForgotPasswordScreen::class.simpleName)
    }

    init {
        // Type 0 is the e-mail reset, type 1 the phone reset
        view.emailChanged()
            .subscribe {
                // Edits are dropped unless the email reset is the selected type, so the hidden
                // field cannot change the state.
                if (viewModel.state.type == EMAIL_TYPE) viewModel.emailChanged(
                    it
                )
            }
            .addTo(disposables)

        view.phoneChanged()
            .subscribe {
                // Same gate for the phone field: input only reaches the view model while the phone
                // reset is selected.
                if (viewModel.state.type == PHONE_TYPE) viewModel.phoneChanged(
                    it
                )
            }
            .addTo(disposables)

        view.sendPressed()
            .subscribe {
                // Logs a label such as "ForgotPasswordScreen.sendButton", built from the class's
                // simple name plus a suffix.
                analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.ForgotPasswordScreen::class.simpleName}.sendButton")
                view.hideKeyboard()
                // The outcome comes back asynchronously through handleSuccessEvent or
                // handleErrorEvent below.
                viewModel.sendValidateRequest()
            }
            .addTo(disposables)
    }

    override fun onViewStateChanged(state: TelmedexLoginContract.TelmedexForgotPasswordViewState) {
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is TelmedexLoginContract.TelmedexSuccessEmailReset -> {
                // Email reset goes to the confirmation route with argument 0; the exceeded case
                // uses 2.
                router.nextScreen(TelmedexLoginContract.TelmedexLoginRoutes.TelmedexConfirmationRoute(0))
            }
            is TelmedexLoginContract.TelmedexSuccessPhoneReset -> {
                // The prefix and number are read from the current state at the moment of success,
                // so the phone step continues with what was validated.
                router.nextScreen(
                    TelmedexLoginContract.TelmedexLoginRoutes.TelmedexForgotPasswordPhoneRoute(
                        TelmedexLoginContract.TelmedexForgotPasswordTransfer(
                            prefix = viewModel.state.prefixNumber,
                            phoneNumber = viewModel.state.phoneNumber,
                            direction = TelmedexLoginContract.TelmedexResetPasswordDirection.PHONE
                        )
                    )
                )
            }
            is TelmedexLoginContract.TelmedexExceededPasswordReset -> {
                router.nextScreen(TelmedexLoginContract.TelmedexLoginRoutes.TelmedexConfirmationRoute(2))
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // Only an ApiError whose code is one of the two strings below shows a screen-specific
        // popup; any other error or code falls through to the base handler.
        when (val cause = errorResult.cause) {
            is ApiError -> {
                when (cause.error) {
                    "VALIDATION_ERROR" -> uiEventResolver.showPopup(
                        view.getContext().getString(R.string.labels_login_forgotPassword_emailNotFound_title),
                        view.getContext().getString(R.string.labels_login_forgotPassword_emailNotFound_description),
                        Architecture.UiEventResolver.Style.ERROR
                    )
                    "CUSTOMER_PHONE_VALIDATION_FAILED" -> uiEventResolver.showPopup(
                        view.getContext().getString(R.string.labels_login_forgotPassword_phoneNotFound_title),
                        view.getContext().getString(R.string.labels_login_forgotPassword_phoneNotFound_description),
                        Architecture.UiEventResolver.Style.ERROR
                    )
                    else -> super.handleErrorEvent(errorResult)
                }
            }
            else -> super.handleErrorEvent(errorResult)
        }
    }

    override fun selectedType(type: Int) {
        viewModel.selectedType(type)
    }

    private fun requestForMobileNumber() {
        // Passing this registers the presenter as listener, so the result arrives in
        // onPhoneNumberReceived.
        smsProvider.requestForUserPhoneNumber(this)
    }

    override fun onPhoneNumberReceived(phoneNumber: String) {
        var processedPhone = phoneNumber

        // Strip a known dialling prefix from the received number
        val prefixList = viewModel.state.prefixList
        if (prefixList.isNotEmpty()) {
            // The loop does not stop at the first match, so when several prefixes match, the last
            // one in the list wins.
            prefixList.forEach {
                if (phoneNumber.startsWith(it.value)) {
                    // For example, with prefix "+48" the number "+48123456789" becomes
                    // "123456789"; if nothing matches, the number is kept unchanged.
                    processedPhone = phoneNumber.substringAfter(it.value)
                }
            }
        }

        view.setPhoneNumber(processedPhone)

        // Unlike the phoneChanged stream, this bypasses the selected-type check and always updates
        // the phone number in the view model.
        viewModel.phoneChanged(processedPhone)
    }

    override fun onPrefixSelected(position: Int) {
        viewModel.onPrefixSelected(position)
    }

    override fun getSelectedType(): Int {
        // Reads the type from the current view-model state rather than keeping a separate copy.
        return viewModel.state.type
    }
}
