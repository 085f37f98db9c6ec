/*
 * Drives the screen where the user types an SMS verification code, for either password reset by
 * phone or full enrollment. The init block subscribes to the view's streams: typed text goes to
 * the view model, verify submits the stored code, and send-again requests a new one and restarts
 * SMS listening. Lifecycle methods register the SMS provider with the callbacks handler between
 * create and destroy, and observe incoming SMS only between start and stop. A received SMS fills
 * both the view and the view model. View-model results route to the success, wrong-code or
 * too-many-attempts screens, and all other results go to BasePresenter.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.insertverificationcode

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpInsertCodeView
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpInsertCodeViewModel
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpInsertCodeViewState
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.SmsVerificationCodeProvider
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver.Style.ERROR
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo

class TelmedexOtpInsertCodePresenter(private val view: TelmedexOtpInsertCodeView,
                                    viewModel: TelmedexOtpInsertCodeViewModel,
                                    private val router: Router,
                                    uiEventHandler: UiEventHandler,
                                    private val callbacksHandler: Architecture.CLMCallbacksHandler,
                                    private val smsProvider: SmsVerificationCodeProvider,
                                    val uiEventResolver: UiEventResolver)
    : BasePresenter<TelmedexOtpInsertCodeViewState, TelmedexOtpInsertCodeViewModel>(viewModel, uiEventHandler), TelmedexOneTimePasswordContract.TelmedexOtpInsertCodePresenter, SmsVerificationCodeProvider.SmsListener {

    /**
     * Each subscription is added to disposables, so all three are held in the presenter's shared
     * container rather than left loose.
     */
    init {
        view.run {
            verificationCodeChanged()
                    .subscribe(viewModel::verificationCodeChanged)
                    .addTo(disposables)
            verifyPressed()
                    .subscribe { onVerifyPressed() }
                    .addTo(disposables)
            sendAgainPressed()
                    .subscribe { onSendAgainPressed() }
                    .addTo(disposables)
        }
    }

    private fun onVerifyPressed() {
        hideKeyboard()
        // Only the two supported types submit a code, and for any other type verify simply goes
        // back. If otp is null, let skips the call and nothing happens.
        when (viewModel.state.type) {
            TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD -> viewModel.state.otp?.let {
                viewModel.resetPasswordByPhone(it)
            }
            TelmedexOneTimePasswordType.ENROLLMENT_FULL -> viewModel.state.otp?.let {
                viewModel.enrollment(it)
            }
            else -> router.previousScreen()
        }
    }

    private fun hideKeyboard() {
        view.hideKeyboard()
    }

    private fun onSendAgainPressed() {
        hideKeyboard()
        when (viewModel.state.type) {
            // Observation starts before the new code is requested, so the receiver is already
            // listening when the request goes out.
            TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD -> observeSmsReceiver().also {
                viewModel.resetPasswordByPhone()
            }
            TelmedexOneTimePasswordType.ENROLLMENT_FULL -> observeSmsReceiver().also {
                viewModel.enrollment()
            }
            else -> router.previousScreen()
        }
    }

    private fun observeSmsReceiver() {
        // Clears any current registration before observing again, so each send-again starts from
        // an unregistered provider.
        smsProvider.unregisterReceiver()
        smsProvider.observeSmsReceiverForNumber(listener = this)
    }

    /**
     * Paired with onDestroy: the provider is added as a callback for the presenter's whole created
     * lifetime.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        callbacksHandler.addCallback(smsProvider)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        smsProvider.observeSmsReceiverForNumber(listener = this)
    }

    override fun onViewStateChanged(state: TelmedexOtpInsertCodeViewState) {
        // Every new state from the view model is rendered in full by the view.
        view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is TelmedexOtpSuccessVerificationWithOtp -> router.nextScreen(TelmedexOtpScreenRoute.TelmedexOtpVerificationSuccessRoute(viewModel.transfer))
            else -> super.handleSuccessEvent(successResult)
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        // Dispatches on the exception type of the cause. Wrong code and too many attempts open
        // their own screens, each carrying transfer, and any other error uses the base handling.
        when (errorResult.cause) {
            is TelmedexOtpWrongValidationCodeException -> router.nextScreen(TelmedexOtpScreenRoute.TelmedexOtpVerificationWrongCodeRoute(viewModel.transfer))
            is TelmedexOtpTooManyValidationsException -> router.nextScreen(TelmedexOtpScreenRoute.TelmedexOtpTooManyVerificationRoute(viewModel.transfer))
            else -> super.handleErrorEvent(errorResult)
        }
    }

    override fun onClosePressed() {
        router.previousScreen()
    }

    /**
     * This callback and the consent-cancelled, consent-success and maybe-failure callbacks below
     * take no action; the code field is filled only through onSmsReceived.
     */
    override fun onTimeout() {
    }

    override fun onSmsUserConsentCancelled() {
    }

    override fun onSmsUserConsentSuccess() {
    }

    override fun onSmsUserConsentFailure(exception: Throwable) {
        // Uses the exception's message and falls back to localizedMessage when message is null.
        uiEventResolver.showPopup(message = "Sms user consent denied. ${exception.message
                ?: exception.localizedMessage}", style = ERROR)
    }

    override fun onSmsMaybeFailure() {
    }

    override fun onSmsReceived(message: String?) {
        view.setVerificationCode(message)
        // The view gets the message as is, possibly null, while the view model gets an empty
        // string in place of null.
        viewModel.verificationCodeChanged(message ?: "")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Stops SMS observation when the screen stops, matching the observe call in onStart.
        smsProvider.unregisterReceiver()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Removes the provider added in onCreate, so the handler no longer holds it once the
        // presenter is destroyed.
        callbacksHandler.removeCallback(smsProvider)
    }
}
