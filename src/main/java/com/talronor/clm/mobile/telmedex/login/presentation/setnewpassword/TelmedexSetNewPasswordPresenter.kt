/*
 * Drives the set-new-password screen of the forgot-password flow. Password and confirmation input
 * go to the view model, the view's validation stream enables the button, and a press starts a
 * reset request. Results come back through handleSuccessEvent and handleErrorEvent, which open,
 * close and swap the one-time-password dialogs. Each dialog gets this presenter as its listener,
 * so its buttons call back here to log analytics and start another reset request or a login. The
 * three nullable dialog fields hold the dialogs shown now, so later events can close them.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.setnewpassword

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.LOGIN_FORGOT_PASSWORD_SCREEN
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpConfirmVerificationDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpInsertCodeDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpSuccessfullyVerifiedDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpTooManyVerificationDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpWrongCodeDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

import io.reactivex.rxkotlin.addTo

/**
 * Implements both the screen presenter contract and the one-time-password listener, and passes
 * itself as the listener to every dialog instance it creates.
 */
class TelmedexSetNewPasswordPresenter(
        val view: TelmedexLoginContract.TelmedexSetNewPasswordView,
        val router: Architecture.Router,
        private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
        viewModel: TelmedexLoginContract.TelmedexSetNewPasswordViewModel,
        uiEventHandler: Architecture.UiEventHandler,
        val analytics: ClmAnalytics): BasePresenter<TelmedexLoginContract.TelmedexSetNewPasswordViewState, TelmedexLoginContract.TelmedexSetNewPasswordViewModel>(viewModel, uiEventHandler),
        TelmedexLoginContract.TelmedexSetNewPasswordPresenter, TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener{

    /**
     * The code-entry dialog. It is replaced on each showInsertOtpTokenDialog call, closed before
     * any other OTP dialog is shown, and receives inline OTP errors.
     */
    private var insertCodeDialog: TelmedexOtpInsertCodeDialog? = null

    private var sucessfullyVerifiedDialog: TelmedexOtpSuccessfullyVerifiedDialog? = null

    /**
     * Set when a wrong-code error arrives, so onGenerateNewCodeClicked can show progress on it and
     * showInsertOtpTokenDialog can close it.
     */
    private var wrongCodeDialog: TelmedexOtpWrongCodeDialog? = null

    /**
     * Every subscription is added to the base presenter's disposables, so each one lives only as
     * long as that container.
     */
    init {
        view.passwordChanged().subscribe {viewModel.passwordChanged(it)}.addTo(disposables)
        view.confirmPasswordChanged().subscribe {viewModel.confirmPasswordChanged(it)}.addTo(disposables)
        view.validatePasswordChanges().subscribe {
            isValid ->
            view.renderButton(isValid)
        }.addTo(disposables)
        view.buttonPressed().subscribe {
            analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SetNewPasswordScreen::class.simpleName + ".doneButton")
        view.hideKeyboard()
        // The first reset attempt from the screen is the only call that passes isFirst; the dialog
        // callbacks below use other flag combinations.
        viewModel.sendResetRequest(isFirst = true, isCaptchaCheckRequired = true)
        }.addTo(disposables)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.SetNewPasswordScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexLoginContract.TelmedexSetNewPasswordViewState) = view.render(state)

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Phone flow: reset success or OTP verified shows the success dialog, its Done button
        // calls login, and the login success moves on and dismisses that dialog. Email flow: reset
        // success goes straight to the walkthrough route.
        when(successResult) {
            is TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithoutOtp -> {
                //do nothing
            }
            is TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp, is TelmedexLoginContract.TelmedexResetPasswordByPhoneSuccessResult -> {
                // Closes the code-entry dialog and any earlier success dialog before the reference
                // is replaced, so no old success dialog stays on screen without a reference.
                insertCodeDialog?.closeDialog()
                sucessfullyVerifiedDialog?.dismiss()
                // The reference is kept so that TelmedexSetNewPasswordAndLoginSuccess can dismiss
                // this dialog after moving on.
                sucessfullyVerifiedDialog = TelmedexOtpSuccessfullyVerifiedDialog.getInstance(this, TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD)
                sucessfullyVerifiedDialog?.let {navigator.showCLMDialog(it)}
            }
            is TelmedexLoginContract.TelmedexResetPasswordByEmailSuccessResult -> {
                router.nextScreen(TelmedexLoginContract.TelmedexLoginRoutes.TelmedexSetNewPasswordToWalkthroughRoute)
            }
            is TelmedexMemberContract.TelmedexChangeSetNewPasswordSuccessResult -> {
                viewModel.login()
            }
            is TelmedexLoginContract.TelmedexSetNewPasswordAndLoginSuccess -> {
                // Navigates first and then dismisses the success dialog that was kept for this
                // step.
                router.nextScreen()
                sucessfullyVerifiedDialog?.dismiss()
            }
            else -> {super.handleSuccessEvent(successResult)}
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        when(errorResult) {
            is TelmedexOneTimePasswordContract.TelmedexOtpErrorResult -> {
                // OTP errors are shown inside the open code-entry dialog. If no such dialog is
                // held, the safe call drops the error.
                insertCodeDialog?.onError(errorResult.cause)
            }
            else -> {
                val ex = errorResult.cause
                when(ex) {
                    is TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException -> {
                        insertCodeDialog?.closeDialog()

                        // The exception message is read as a flag. String.toBoolean gives true
                        // only for "true" in any case, so "true" or a null message opens code
                        // entry, while "false" or any other text shows the confirmation dialog.
                        val showInsertCodePage = ex.message?.toBoolean() ?: true
                        if (showInsertCodePage) {
                            // Passing true sets the dialog's isShowSentAgainDialog flag, whereas
                            // the continue and try-again paths open it with the default false.
                            showInsertOtpTokenDialog(true)
                        } else {
                            // The screen is blanked behind the confirmation dialog, and
                            // onCloseDialogClicked restores it.
                            view.showBlankScreen(true)
                            navigator.showCLMDialog(TelmedexOtpConfirmVerificationDialog.getInstance(this,
                                    TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD, viewModel.transfer.prefix, viewModel.transfer.phoneNumber, true))
                        }
                    }

                    is TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException -> {
                        insertCodeDialog?.closeDialog()
                        navigator.showCLMDialog(TelmedexOtpTooManyVerificationDialog.getInstance(this))
                    }

                    is TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException -> {
                        insertCodeDialog?.closeDialog()
                        wrongCodeDialog = TelmedexOtpWrongCodeDialog.getInstance(this)
                        wrongCodeDialog?.let {navigator.showCLMDialog(it)}
                    }

                    else -> {
                        // For any other failure, the code-entry dialog is closed and the user is
                        // sent to the forgot-password screen before the base class handles the
                        // error.
                        insertCodeDialog?.closeDialog()
                        navigator.navigate(LOGIN_FORGOT_PASSWORD_SCREEN)
                        super.handleErrorEvent(errorResult)
                    }
                }
            }
        }
    }

    /**
     * Dismisses the previous code-entry dialog and closes the wrong-code dialog, then shows a
     * fresh code-entry instance, so only one code-entry dialog is held at a time.
     */
    private fun showInsertOtpTokenDialog(showSentAgainDialog: Boolean = false) {
        insertCodeDialog?.dismiss()
        wrongCodeDialog?.closeDialog()
        insertCodeDialog = TelmedexOtpInsertCodeDialog.getInstance(this)
        insertCodeDialog?.let {
            it.isShowSentAgainDialog = showSentAgainDialog
            navigator.showCLMDialog(it)
        }
    }

    /**
     * Called from the confirmation dialog. It sends a reset request using the view model's default
     * arguments.
     */
    override fun onSendClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SetNewPasswordScreen::class.simpleName + "." + TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName + ".sendButton")
        viewModel.sendResetRequest()
    }

    override fun onContinueClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SetNewPasswordScreen::class.simpleName + "." + TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName + ".continueButton")
        showInsertOtpTokenDialog()
    }

    override fun onSmsCodeChanged(smsCode: String) {
        viewModel.onSmsCodeChanged(smsCode)
    }

    override fun onVerifyClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SetNewPasswordScreen::class.simpleName + "." + TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName + ".verifyButton")
        // Sends the token that onSmsCodeChanged stored in the view model state.
        viewModel.sendResetRequest(viewModel.state.otpToken)
    }

    override fun onSendAgainClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SetNewPasswordScreen::class.simpleName + "." + TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName + ".sendAgainButton")
        // Requests a new code with the captcha check, the same way onGenerateNewCodeClicked does.
        viewModel.sendResetRequest(isAgain = true, isCaptchaCheckRequired = true)
    }

    override fun onTryAgainClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SetNewPasswordScreen::class.simpleName + "." + TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName + ".tryAgainButton")
        showInsertOtpTokenDialog()
    }

    override fun onGenerateNewCodeClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SetNewPasswordScreen::class.simpleName + "." + TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName + ".generateNewCodeButton")
        // Drops the old code first, because onVerifyClicked reads state.otpToken and would
        // otherwise resend it until new input arrives.
        clearOtpToken()
        wrongCodeDialog?.showProgress()
        viewModel.sendResetRequest(isAgain = true, isCaptchaCheckRequired = true)
    }

    private fun clearOtpToken() {
        viewModel.state.otpToken = null
    }

    override fun onDoneClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SetNewPasswordScreen::class.simpleName + "." + TelmedexAnalyticsItemId.OtpSuccessfullyVerifiedDialog::class.simpleName + ".doneButton")
        // Its success result is TelmedexSetNewPasswordAndLoginSuccess, which advances the router.
        viewModel.login()
    }

    override fun onOkClicked() {
        analytics.logButtonClickEvent(TelmedexAnalyticsItemId.SetNewPasswordScreen::class.simpleName + "." + TelmedexAnalyticsItemId.OtpTooManyVerificationDialog::class.simpleName + ".okButton")
        // After too many attempts, the flow leaves for the login route instead of retrying.
        router.nextScreen(TelmedexEnrollContract.EnrollRoutes.LOGIN_ROUTE)
    }

    /**
     * Undoes the blank screen and progress indicator set while a dialog was open, and forgets the
     * entered code.
     */
    override fun onCloseDialogClicked() {
        view.showBlankScreen(false)
        view.renderProgress(false)
        clearOtpToken()
    }

    override fun onDialogBackPressed() {
        // Back on a dialog is treated the same as closing it.
        onCloseDialogClicked()
    }

    override fun onPreviousScreen() {
        router.previousScreen()
    }

    /**
     * Runs only if this presenter is registered as a lifecycle observer. It pairs with the show
     * event logged in onStart.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.SetNewPasswordScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Releases only the code-entry dialog reference; the success and wrong-code references
        // remain.
        insertCodeDialog = null
    }
}
