/*
 * Lets a user set a new password after a forgotten-password request, by an email token or by phone
 * with an SMS code, and then sign in with it. Construction copies the token or phone data from the
 * transfer into the shared view state and starts loading the captcha thresholds and password
 * policies. sendResetRequest picks a path from transfer.direction. The email path changes the
 * password and clears user data. The phone path may run reCAPTCHA first, then calls
 * resetPasswordByPhone and turns the API error codes into events. After a successful reset,
 * login() signs in with state.password, and onLoginSuccess registers the push token before posting
 * the final success event.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.setnewpassword

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.data.model.TelmedexLoginDataContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract
import com.talronor.clm.mobile.telmedex.recaptcha.TelmedexRecaptcha
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.TelmedexContextWrapper
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import java.net.SocketTimeoutException

/**
 * Every async result is written back through state.copy, so the state that callbacks see depends
 * on which subscription finished last.
 */
class TelmedexSetNewPasswordViewModel(app: Application,
                                     override val transfer: TelmedexLoginContract.TelmedexForgotPasswordTransfer) :
    TelmedexViewModel<TelmedexLoginContract.TelmedexSetNewPasswordViewState>(app), TelmedexLoginContract.TelmedexSetNewPasswordViewModel {

    /**
     * Each collaborator is taken from the application's Kodein injector when the view model is
     * built. firebase is internal and the others are private.
     */
    internal val firebase: TelmedexFirebase = app.injector().instance()
    private val recaptcha: TelmedexRecaptcha = app.injector().instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector().instance()
    private val loginUseCase: TelmedexLoginContract.TelmedexLoginUseCase = app.injector().instance()
    private val userUseCase: UserContract.UserUseCase = app.injector().instance()
    private val resetPasswordByPhoneUseCase: TelmedexOneTimePasswordContract.TelmedexChangePasswordByPhoneUseCase = app.injector().instance()
    private val notificationRepository: CommunicationContract.NotificationRepository = app.injector().instance()

    override fun getDefaultViewState(): TelmedexLoginContract.TelmedexSetNewPasswordViewState =
        TelmedexLoginContract.TelmedexSetNewPasswordViewState()

    /**
     * Reads the language the user chose from the default preferences file. The "" fallback means
     * the !! cannot fail when the key is missing. The value is used only to localize the reCAPTCHA
     * strings.
     */
    private val language: String = app.getSharedPreferences( "${app.packageName}_preferences", Context.MODE_PRIVATE)
        .getString("app_language", "")!!

    init {
        // A non-blank token wins. The phone branch runs only when both phone and prefix are
        // non-blank. If all of them are blank, the default state stays as it is and no direction
        // is set in state.
        if (transfer.token.isNotBlank()) state = state.copy(token = transfer.token, direction = transfer.direction)
        else if (transfer.phoneNumber.isNotBlank() && transfer.prefix.isNotBlank()) state =
                state.copy(phoneNumber = transfer.phoneNumber, direction = transfer.direction, prefix = transfer.prefix)
        // Both calls are asynchronous. A sendResetRequest made before the thresholds arrive sees
        // the default captchaScores.
        getParameters()
        updatePasswordPolicy()
    }

    /**
     * This initializer runs after init, so init must not assign this field or the value would be
     * reset to null.
     */
    private var resetPasswordByPhoneDisposable: Disposable? = null

    private fun getParameters() {
        // Every onNext replaces captchaScores with the full list and marks the list as downloaded.
        synchronizationUseCase.getDictionary("CAPTCHA_SCORE_THRESHOLD_VALUES")
            .subscribeWith(ViewModelObserver<List<Dictionary>>(
                viewModel = this,
                showError = CommonConfig.SHOW_ERROR,
                onNext = {
                    state = state.copy(captchaScores = it, downloadedCaptchaScores = true)
                }
            ))
            .addTo(disposables)
    }

    private fun updatePasswordPolicy() {
        // The update and the read below are two independent subscriptions. Only the update drives
        // the loading flag. Either one can set isDefaultPolicy, and whichever finishes last
        // decides the value.
        synchronizationUseCase
            .updatePasswordPolicies()
            .doOnSubscribe { state = state.copy(showProgress = true) }
            .doOnError {
                // Only a timeout is reported to Crashlytics. A new exception with a fixed message
                // is recorded, not the original one.
                if (it is SocketTimeoutException) {
                    FirebaseCrashlytics.getInstance().recordException(SocketTimeoutException("Timeout on get password policies"))
                }
                // Any failure falls back to the default policy and clears the spinner, which the
                // update turned on in doOnSubscribe.
                state = state.copy(isDefaultPolicy = true, showProgress = false)
            }
            .doOnComplete { state = state.copy(showProgress = false) }
            .subscribeWith(ViewModelCompletableObserver(viewModel = this,
                TAG = "updatePasswordPolicies()"))
            .addTo(disposables)

        // Keeps a policy only if its status is "Active" in any case, its rule is non-empty, its
        // channel is exactly "Customer" (case-sensitive) and its message is non-blank. For
        // example, status "ACTIVE" with channel "customer" is dropped. If nothing survives,
        // isDefaultPolicy becomes true.
        synchronizationUseCase.getPasswordPolicies()
            .subscribeWith(ViewModelObserver<List<PasswordPolicy>>( viewModel = this, TAG = "getPasswordPolicies()", showError = CommonConfig.SHOW_ERROR,
                onNext = {
                    it.mapNotNull {
                        val code = it.rule
                        val message = it.message
                        if (it.status.equals("Active", true) &&
                            !code.isNullOrEmpty() &&
                            "Customer" == it.channel &&
                            !message.isNullOrBlank()
                        ) it else null
                    }.apply { state = state.copy(passwordPolicyList = this, isDefaultPolicy = this.isEmpty()) }
                }))
            .addTo(disposables)
    }

    /**
     * Writes into the current state object instead of assigning a copy, so the state setter is not
     * called. Later copies carry the value along.
     */
    override fun passwordChanged(password: String) {
        state.password = password
    }

    override fun confirmPasswordChanged(confirmPassword: String) {
        state.confirmPassword = confirmPassword
    }

    /**
     * captchaValid is true if any score has code "password_reset" and a value other than "-1". For
     * example, [password_reset="0.5"] gives true, and [password_reset="-1"] or a list without that
     * code gives false.
     */
    override fun sendResetRequest(token: String?, isAgain: Boolean, isFirst: Boolean, isCaptchaCheckRequired: Boolean) {
        // A threshold of "-1" turns the captcha check for password reset off
        var captchaValid = false
        state.captchaScores.forEach {
            if (it.code == "password_reset" && it.value != "-1") captchaValid = true
        }
        // Both strings are resolved in the stored language before branching, although only the
        // phone path uses them.
        val recaptchaErrorTitle = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.recaptcha_error_title)
        val recaptchaError = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.recaptcha_error)

        when (transfer.direction) {
            TelmedexLoginContract.TelmedexResetPasswordDirection.EMAIL -> {
                // Email path: the token comes from the transfer, and both passwords come from
                // state written by passwordChanged and confirmPasswordChanged.
                loginUseCase
                    .changePassword(
                        TelmedexLoginDataContract.Request.TelmedexChangePasswordData(
                            token = state.token, newPassword = state.password, confirmPassword = state.confirmPassword))
                    .doOnSubscribe { state = state.copy(passwordErrorMessage = null, showProgress = true) }
                    .flatMap { emailModel ->
                        userUseCase.clearUserData().andThen(Single.just(emailModel.email))
                    }
                    .subscribeWith(object : DisposableSingleObserver<String>() {
                        override fun onSuccess(email: String) {
                            // The returned email is kept because login() uses state.email as the
                            // username for every direction except PHONE.
                            state = state.copy(showProgress = false, email = email, isSuccessChangePassword = true)
                            postEvent(TelmedexMemberContract.TelmedexChangeSetNewPasswordSuccessResult())
                        }
                        override fun onError(e: Throwable) {
                            // A mismatch is shown inline. The first violation's message is
                            // preferred, and the exception message is used if there are no
                            // violations. Every other error goes to the generic error event.
                            if (e is ApiError && e.error == "PASSWORDS_DO_NOT_MATCH") {
                                val message = e.violations?.firstOrNull()?.message ?: e.message
                                state = state.copy(isValidPassword = false, passwordErrorMessage = message, showProgress = false)
                            } else {
                                state = state.copy(showProgress = false)
                                postEvent(ErrorResult(e))
                            }
                        }
                    })
                    .addTo(disposables)
            }
            TelmedexLoginContract.TelmedexResetPasswordDirection.PHONE -> {
                // reCAPTCHA runs only when the server threshold enables it and the caller asks for
                // it. Otherwise the request goes out with an empty captcha token.
                if (captchaValid && isCaptchaCheckRequired) {
                    // The catch covers exceptions thrown synchronously while getting the client or
                    // starting the task. Asynchronous failures reach the failure listener instead.
                    // Both post the same localized error.
                    try {
                        recaptcha.getRecaptchaClient().executeTask(RecaptchaAction.custom("password_reset"))
                            .addOnSuccessListener { captchaToken ->
                                sendPhoneResetRequest(isAgain = isAgain, isFirst = isFirst, captchaToken = captchaToken)
                            }
                            .addOnFailureListener {
                                postEvent(ErrorResult(recaptchaError, recaptchaErrorTitle))
                            }
                    } catch (e: Exception) {
                        postEvent(ErrorResult(recaptchaError, recaptchaErrorTitle))
                        ClmLogger.log(" TelmedexSetNewPasswordViewModel - sendResetRequest | ${e.localizedMessage}")
                    }
                } else {
                    sendPhoneResetRequest(isAgain = isAgain, isFirst = isFirst)
                }
            }
            else -> throw IllegalArgumentException("Not found provided direction: ${transfer.direction}")
        }
    }

    /**
     * captchaToken defaults to "" for the path that skips reCAPTCHA.
     */
    private fun sendPhoneResetRequest(isAgain: Boolean, isFirst: Boolean, captchaToken: String = "") {
        // Disposing the earlier request keeps only one phone reset running. A repeated call
        // cancels the previous subscription, so its callbacks no longer fire.
        resetPasswordByPhoneDisposable?.dispose()
        // state.otpToken holds whatever onSmsCodeChanged stored last.
        resetPasswordByPhoneDisposable = resetPasswordByPhoneUseCase
            .resetPasswordByPhone(state.otpToken,
                data = TelmedexOtpDataContract.Request.TelmedexOtpMobileData(
                    phonePrefix = state.prefix, newPassword = state.password, phone = state.phoneNumber, captchaToken = captchaToken))
            .doOnSubscribe { state = state.copy(showProgress = true) }
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    // isFirst is checked first. For example, isFirst=false and isAgain=false posts
                    // the OTP-verified event, and isFirst=false and isAgain=true posts the generic
                    // error.
                    when {
                        isFirst -> postEvent(TelmedexLoginContract.TelmedexResetPasswordByPhoneSuccessResult())
                        !isAgain -> postEvent(TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp())
                        else -> postEvent(ErrorResult("Something went wrong during activate card."))
                    }
                }
                override fun onError(e: Throwable) {
                    // The order matters. OTP_REQUIRED always asks for verification and passes
                    // isAgain as a string. The blocked and invalid-token codes get their own
                    // events only when isAgain is false, and otherwise fall through to the generic
                    // OTP error.
                    when {
                        e is ApiError && e.error == "OTP_REQUIRED" -> postEvent(
                            ErrorResult(TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException(isAgain.toString())))
                        e is ApiError && e.error == "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP" && !isAgain -> postEvent(
                            ErrorResult(TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException()))
                        e is ApiError && e.error == "INVALID_TOKEN" && !isAgain -> postEvent(
                            ErrorResult(TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException()))
                        e is ApiError && e.error == "RECAPTCHA_FAILED" -> {
                            val recaptchaError = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.recaptcha_error)
                            val recaptchaErrorTitle = TelmedexContextWrapper.wrap(app.applicationContext, language).getString(R.string.recaptcha_error_title)
                            postEvent(ErrorResult(recaptchaError, recaptchaErrorTitle))
                        }
                        e is ApiError && e.error == "UNAUTHORIZED" -> {
                            // An expired session is reported with the token-expired text and keeps
                            // the API error as the cause. This text comes from app.getString, not
                            // from the language wrapper.
                            val newException = Throwable(message = app.getString(R.string.token_expired_error), cause = e)
                            postEvent(TelmedexOneTimePasswordContract.TelmedexOtpErrorResult(newException))
                        }
                        else -> postEvent(TelmedexOneTimePasswordContract.TelmedexOtpErrorResult(e))
                    }
                }
            })
            .addTo(disposables)
    }


    /**
     * The next sendPhoneResetRequest sends this code.
     */
    override fun onSmsCodeChanged(smsCode: String) {
        state.otpToken = smsCode
    }

    override fun login() {
        // A phone username joins prefix and number with "||". For example, prefix "+48" and phone
        // "600100200" give "+48||600100200". Any other direction uses the email saved by the email
        // reset.
        val username = when (transfer.direction) {
            TelmedexLoginContract.TelmedexResetPasswordDirection.PHONE -> "${state.prefix}||${state.phoneNumber}"
            else -> state.email
        }
        loginUseCase.login(
            username = username,
            password = state.password,
            removedData = true
        )
            .doOnSubscribe { state = state.copy(showProgress = true) }
            .subscribeWith(
                ViewModelCompletableObserver(
                    viewModel = this,
                    showError = CommonConfig.SHOW_ERROR,
                    TAG = "login()",
                    onComplete = {
                        onLoginSuccess()
                    }
                )
            ).addTo(disposables)
    }

    /**
     * Login has already succeeded at this point, so every outcome of getting or saving the push
     * token ends with TelmedexSetNewPasswordAndLoginSuccess. A token failure never blocks
     * navigation.
     */
    private fun onLoginSuccess() {
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
            notificationRepository
                .saveFirebaseTokenInRunningApp(result.token, getApplication())
                .doOnError {
                    // Success is posted from doOnError as well. The error still reaches the
                    // observer afterwards, which handles it according to CommonConfig.SHOW_ERROR.
                    state = state.copy(showProgress = false)
                    postEvent(TelmedexLoginContract.TelmedexSetNewPasswordAndLoginSuccess())
                }
                .subscribeWith(
                    ViewModelCompletableObserver(
                        viewModel = this,
                        TAG = "saveFirebaseTokenInRunningApp",
                        showError = CommonConfig.SHOW_ERROR,
                        onComplete = {
                            state = state.copy(showProgress = false)
                            firebase.log(
                                CLMFirebase.StandardEvents.LOGIN_SUCCESS,
                                CLMFirebase.Parameters.SIGNUP_OPTION,
                                CLMFirebase.SignupOption.EMAIL_MOBILE.value
                            )
                            postEvent(TelmedexLoginContract.TelmedexSetNewPasswordAndLoginSuccess())
                        }
                    )
                )
                .addTo(disposables)
        }.addOnFailureListener {
            // Failing to get the instance ID skips token registration but still clears the spinner
            // and reports success.
            state = state.copy(showProgress = false)
            postEvent(TelmedexLoginContract.TelmedexSetNewPasswordAndLoginSuccess())
        }
    }
}
