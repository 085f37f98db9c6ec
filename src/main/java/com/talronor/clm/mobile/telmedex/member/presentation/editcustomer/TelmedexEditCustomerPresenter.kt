/*
 * Backs a profile-edit screen whose field is picked by viewModel.route. It forwards view input to
 * the view model and either renders each new state or leaves the screen once the state is flagged
 * finished. Success and error results are routed to other screens, and phone edits are steered
 * through a series of one-time-password dialogs. Each dialog is created with this presenter as its
 * listener, and the current ones are kept in fields so later results can close or update them.
 * Screen show and hide, and every button press, are logged to analytics under an id derived from
 * the route.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditCustomerView
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditCustomerViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditCustomerViewState
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditDOBErrorResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditEmployeeIdErrorResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditEmployeeIdSuccessResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditMobilePhoneSuccessResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexSuccessLogoutResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes.TelmedexEditCustomerToConfirmationFailedEmployeeIdRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes.TelmedexEditCustomerToConfirmationSuccessEmployeeIdRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes.TelmedexEditCustomerToLoginRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes.TelmedexMyAccountToHomeRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpErrorResult
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithoutOtp
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpConfirmVerificationDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpInsertCodeDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpSuccessfullyVerifiedDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpTooManyVerificationDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpWrongCodeDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobile.telmedex.util.NoConnectionAlert
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo

/**
 * Implements both the member-contract presenter and the OTP listener, so passing this to a dialog
 * factory makes the dialog's buttons call back into the on...Clicked methods below.
 */
class TelmedexEditCustomerPresenter(
        val view: TelmedexEditCustomerView,
        viewModel: TelmedexEditCustomerViewModel,
        val router: Router,
        uiEventHandler: UiEventHandler,
        private val navigator: Navigator<NavigationScreen>,
        val analytics: ClmAnalytics
) : BasePresenter<TelmedexEditCustomerViewState, TelmedexEditCustomerViewModel>(viewModel, uiEventHandler),
        TelmedexMemberContract.TelmedexEditCustomerPresenter, TelmedexOneTimePasswordListener{

    /**
     * Kept so onGenerateNewCodeClicked can show progress on it and showInsertOtpTokenDialog can
     * close it before opening a fresh insert-code dialog.
     */
    private var wrongCodeDialog: TelmedexOtpWrongCodeDialog? = null
    /**
     * Held so a repeated verified-with-OTP success can dismiss the earlier dialog, and so
     * onDoneClicked can dismiss it after navigating home.
     */
    private var sucessfullyVerifiedDialog: TelmedexOtpSuccessfullyVerifiedDialog? = null
    /**
     * The insert-code dialog currently shown, if any; OTP errors are forwarded to it, and most OTP
     * outcomes close it before showing the next dialog.
     */
    private var insertCodeDialog: TelmedexOtpInsertCodeDialog? = null

    /**
     * Used only by the send-button subscription to test connectivity before submitting and to
     * build the offline alert.
     */
    private var noConnectionAlert: NoConnectionAlert = NoConnectionAlert()

    /**
     * The route is read at each event rather than cached, so the logged id follows whatever route
     * the view model holds at that moment.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(){
        analytics.logScreenShowEvent(getIdFromRoute(viewModel.route))
    }

    init {
        // The subscription is added to disposables, so its lifetime is tied to that container in
        // the base presenter. Offline, the alert is shown and the screen is left without calling
        // onEditCustomer, so nothing is submitted.
        view.sendPressed().subscribe {
            analytics.logButtonClickEvent("${getIdFromRoute(viewModel.route)}.sendButton")
            view.hideKeyboard()
            if (noConnectionAlert.haveNetworkConnection(view.getContext())){
                viewModel.onEditCustomer()
            } else {
                noConnectionAlert.prepareNoConnectionAlert(view.getContext()).show()
                router.previousScreen()
            }
        }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        analytics.logScreenHideEvent(getIdFromRoute(viewModel.route))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        // Only the insert-code dialog reference is dropped here; the wrong-code and success dialog
        // fields keep their values.
        insertCodeDialog = null
    }

    /**
     * Maps a route string to the simple class name of an analytics marker. Keys must match the
     * route text exactly; any other route, such as a dynamic attribute code, falls to the
     * dynamic-attribute id. For example "EMPLOYEEID" gives "EditCustomerEmployeeIdScreen". The
     * result is nullable because KClass.simpleName is.
     */
    private fun getIdFromRoute(route: String): String? {
        return when(route) {
            "FULL_NAME" -> TelmedexAnalyticsItemId.EditCustomerFullNameScreen::class.simpleName
            "CHANGE_EMAIL" -> TelmedexAnalyticsItemId.EditCustomerChangeEmailScreen::class.simpleName
            "NATIONALITY" -> TelmedexAnalyticsItemId.EditCustomerNationalityScreen::class.simpleName
            "EMPLOYEEID" -> TelmedexAnalyticsItemId.EditCustomerEmployeeIdScreen::class.simpleName
            "BIRTHDAY" -> TelmedexAnalyticsItemId.EditCustomerBirthdayScreen::class.simpleName
            "USERNAME" -> TelmedexAnalyticsItemId.EditCustomerUsernameScreen::class.simpleName
            "PHONE_NUMBER" -> TelmedexAnalyticsItemId.EditCustomerPhoneNumberScreen::class.simpleName
            "ADDRESSES" -> TelmedexAnalyticsItemId.EditCustomerAddressScreen::class.simpleName
            "GENDER" -> TelmedexAnalyticsItemId.EditCustomerGenderScreen::class.simpleName
            "SALUTION_TYPE" -> TelmedexAnalyticsItemId.EditCustomerSalutationTypeScreen::class.simpleName
            "CURRENCY" -> TelmedexAnalyticsItemId.EditCustomerCurrencyScreen::class.simpleName
            "COUNTRY" -> TelmedexAnalyticsItemId.EditCustomerCountryScreen::class.simpleName
            "TERMS" -> TelmedexAnalyticsItemId.EditCustomerTermsScreen::class.simpleName
            else -> TelmedexAnalyticsItemId.EditCustomerDynamicAttributeScreen::class.simpleName
        }
    }

    /**
     * A finished state is not rendered. finishAction pops the screen and clears the flag on that
     * same state object.
     */
    override fun onViewStateChanged(state: TelmedexEditCustomerViewState) {
        if(state.isFinishEdit){
            finishAction(state)
        } else {
            view.render(state)
        }
    }

    /**
     * The attribute code and value are passed through unchanged; any checking is left to the view
     * model.
     */
    override fun setValueAttribute(profileAttributeCode: String, value: String) {
        viewModel.setValueAttribute(profileAttributeCode, value)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Verification that needed no code, and a saved mobile phone, both end the edit by leaving
        // the screen.
        if(successResult is TelmedexOtpSuccessVerificationWithoutOtp || successResult is TelmedexEditMobilePhoneSuccessResult){
            finishAction(viewModel.state)
        } else if(successResult is TelmedexOtpSuccessVerificationWithOtp) {
            // The insert-code dialog is closed and any earlier success dialog dismissed before a
            // new one is made, so only one success dialog is tracked.
            insertCodeDialog?.closeDialog()
            sucessfullyVerifiedDialog?.dismiss()
            sucessfullyVerifiedDialog = TelmedexOtpSuccessfullyVerifiedDialog.getInstance(
                    this,
                    TelmedexOneTimePasswordType.COMPLETE_PROFILE
            )

            sucessfullyVerifiedDialog?.let {
                navigator.showCLMDialog(it)
            }
        } else if (successResult is TelmedexSuccessLogoutResult) {
            router.nextScreen(TelmedexEditCustomerToLoginRoute)
        } else if (successResult is TelmedexEditEmployeeIdSuccessResult){
            router.nextScreen(TelmedexEditCustomerToConfirmationSuccessEmployeeIdRoute)
        } else {
            super.handleSuccessEvent(successResult)
        }
    }

    /**
     * Mutates the given state in place. Resetting isFinishEdit after navigating stops a later
     * render of the same object from popping a second screen.
     */
    private fun finishAction(state: TelmedexEditCustomerViewState) {
        router.previousScreen()
        state.isFinishEdit = false
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {

        // OTP errors go to the open insert-code dialog, if there is one, so they can be shown
        // there; with no dialog they are dropped.
        if (errorResult is TelmedexOtpErrorResult){
            insertCodeDialog?.onError(errorResult.cause)
        } else if (errorResult is TelmedexEditEmployeeIdErrorResult){
            router.nextScreen(TelmedexEditCustomerToConfirmationFailedEmployeeIdRoute)
        } else if (errorResult is TelmedexEditDOBErrorResult) {
            // The birth-date error is replaced by a localized message formatted with the state's
            // minimalAge, then handled by the base class as a plain error.
            super.handleErrorEvent(ErrorResult(view.getContext().getString(R.string.edit_profile_birth_date_error, viewModel.state?.minimalAge)))
        } else if (errorResult.cause is TelmedexOtpVerificationNeededException) {
            insertCodeDialog?.closeDialog()
            // The exception message is read as a boolean. Kotlin's toBoolean is true only for
            // "true" in any case, so "false" or any other text opens the insert-code dialog with
            // the sent-again flag set. A "true" message, or a null one (null is not equal to
            // false), blanks the screen and asks for confirmation of the mobile number. A missing
            // prefix or number is passed as an empty string.
            if (errorResult.cause?.message?.toBoolean() == false) {
                showInsertOtpTokenDialog(true)
            } else {
                view.showBlankScreen(true)
                navigator.showCLMDialog(TelmedexOtpConfirmVerificationDialog.getInstance(this, TelmedexOneTimePasswordType.COMPLETE_PROFILE, viewModel.state.customerDetails?.address?.mobilePrefix ?: "", viewModel.state.customerDetails?.address?.mobile ?: "", true))
            }
        } else if(errorResult.cause is TelmedexOtpTooManyValidationsException) {
            insertCodeDialog?.closeDialog()
            // The OK button of this dialog reaches onOkClicked, which logs the user out.
            navigator.showCLMDialog(TelmedexOtpTooManyVerificationDialog.getInstance(this))
        } else if(errorResult.cause is TelmedexOtpWrongValidationCodeException) {
            insertCodeDialog?.closeDialog()
            // Stored rather than shown anonymously so the try-again and generate-new-code handlers
            // can act on this instance.
            wrongCodeDialog = TelmedexOtpWrongCodeDialog.getInstance(this)

            wrongCodeDialog?.let {
                navigator.showCLMDialog(it)
            }
        } else {
            super.handleErrorEvent(errorResult)
        }
    }

    override fun onCountryChanged() {
        // The country code is read from the view's spinner when the change is reported, not passed
        // in by the caller.
        viewModel.onCountryChanged(view.getCountrySpinnerCode())
    }

    override fun getState(): TelmedexEditCustomerViewState = viewModel.state

    override fun onPrefixSelected(position: Int) {
        viewModel.onPrefixSelected(position)
    }

    override fun onNationalitySelected(position: Int) {
        viewModel.onNationalitySelected(position)
    }

    override fun onCurrencySelected(position: Int) {
        viewModel.onCurrencySelected(position)
    }

    override fun onTitleSelected(position: Int) {
        viewModel.onTitleSelected(position)
    }

    override fun onCountrySelected(position: Int) {
        viewModel.onCountrySelected(position)
    }

    override fun onCloseClicked() {
        router.previousScreen()
    }

    /**
     * The analytics ids for all OTP dialog buttons use the phone-number screen prefix, whatever
     * the current route is.
     */
    override fun onSendClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.EditCustomerPhoneNumberScreen::class.simpleName}." +
                "${TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName}.sendButton")
        // Send and continue on the confirmation dialog both lead to the same insert-code dialog,
        // without the sent-again flag.
        showInsertOtpTokenDialog()
    }

    override fun onContinueClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.EditCustomerPhoneNumberScreen::class.simpleName}." +
                "${TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName}.continueButton")
        showInsertOtpTokenDialog()
    }

    override fun onSmsCodeChanged(smsCode: String) {
        viewModel.onSmsCodeChanged(smsCode)
    }

    override fun onVerifyClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.EditCustomerPhoneNumberScreen::class.simpleName}." +
                "${TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName}.verifyButton")
        // The outcome arrives later as a success or error result, handled by the two event
        // handlers above.
        viewModel.onVerifyClicked()
    }

    override fun onSendAgainClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.EditCustomerPhoneNumberScreen::class.simpleName}." +
                "${TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName}.sendAgainButton")
        viewModel.onSendAgainClicked()
    }

    override fun onTryAgainClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.EditCustomerPhoneNumberScreen::class.simpleName}." +
                "${TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName}.tryAgainButton")
        showInsertOtpTokenDialog()
    }

    override fun onGenerateNewCodeClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.EditCustomerPhoneNumberScreen::class.simpleName}." +
                "${TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName}.generateNewCodeButton")
        // Progress is shown on the wrong-code dialog, if one is held, while the view model asks
        // for a new code.
        wrongCodeDialog?.showProgress()
        viewModel.onGenerateNewCodeClicked()
    }

    override fun onDoneClicked() {
        // Only the phone-number route goes home and dismisses the success dialog; every other
        // route just leaves the edit screen through finishAction.
        if (viewModel.route == "PHONE_NUMBER"){
            analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.EditCustomerPhoneNumberScreen::class.simpleName}." +
                    "${TelmedexAnalyticsItemId.OtpSuccessfullyVerifiedDialog::class.simpleName}.doneButton")
            router.nextScreen(TelmedexMyAccountToHomeRoute)
            sucessfullyVerifiedDialog?.dismiss()
        } else {
            finishAction(viewModel.state)
        }
    }

    override fun onOkClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.EditCustomerPhoneNumberScreen::class.simpleName}." +
                "${TelmedexAnalyticsItemId.OtpTooManyVerificationDialog::class.simpleName}.okButton")
        // A TelmedexSuccessLogoutResult that reaches handleSuccessEvent then sends the user to the
        // login route.
        viewModel.logout()
    }

    override fun onCloseDialogClicked() {
        // Undoes the blank screen set before the confirmation dialog and clears the OTP token held
        // in the state.
        view.showBlankScreen(false)
        viewModel.state.otpToken = null
    }

    override fun onDialogBackPressed() {
        // Back in a dialog is treated exactly like closing it.
        onCloseDialogClicked()
    }

    private fun showInsertOtpTokenDialog(showSentAgainDialog: Boolean = false) {
        // Any earlier insert-code dialog is dismissed and a wrong-code dialog closed before the
        // new instance is made, so at most one of each is held. The flag defaults to false and is
        // true only on the verification-needed path where the message is not "true".
        insertCodeDialog?.dismiss()
        wrongCodeDialog?.closeDialog()
        insertCodeDialog = TelmedexOtpInsertCodeDialog.getInstance(this)

        insertCodeDialog?.let {
            it.isShowSentAgainDialog = showSentAgainDialog
            navigator.showCLMDialog(it)
        }
    }
}
