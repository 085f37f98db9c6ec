/*
 * A view model for a re-login screen that keeps one TelmedexLoginViewState and replaces it with a
 * modified copy on every change. It can log in three ways: with the typed credentials, through the
 * social use case, or by decrypting the stored password and then logging in. On construction it
 * reads the stored biometric preference and the saved user, which fills the username and
 * hasEncryptedPassword. Each login path disposes the previous loginDisposable before subscribing,
 * so only the newest attempt updates the state. Login errors set the field to focus and the
 * message, and some also post ErrorResult events. A captcha token passed to loginWithCaptcha
 * re-runs whichever login method was recorded.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.refresh

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginUseCase
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.TelmedexLoginViewState
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.LoginFieldType
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract.LoginMethod
import com.talronor.clm.mobile.telmedex.login.presentation.login.TelmedexLoginViewModel
import com.talronor.clm.mobile.telmedex.social.TelmedexSocialContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.biometric.BiometricContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelMaybeObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.util.UUID

class TelmedexRefreshLoginViewModel(app: Application) :
    TelmedexViewModel<TelmedexLoginViewState>(app), TelmedexLoginContract.TelmedexRefreshLoginViewModel {
    override val app: Application = app

    /**
     * Both use cases are resolved from the application's Kodein injector while the object is
     * constructed.
     */
    private val useCase: TelmedexLoginUseCase = app.injector().instance()
    private val socialUseCase:TelmedexSocialContract.TelmedexSocialUseCase = app.injector().instance()

    private lateinit var synchronizationUseCase: SynchronizationContract.SynchronizationUseCase

    init {
        // This assignment must come before getUserBiometricPermission, which reads
        // synchronizationUseCase; otherwise the lateinit access would throw.
        synchronizationUseCase = app.injector().instance()
        getUserBiometricPermission()
        getUserLoginDetails()
    }

    /**
     * The default state only fills supportBiometric from the use case; the init block fills the
     * remaining user data later.
     */
    override fun getDefaultViewState(): TelmedexLoginViewState {
        return TelmedexLoginViewState(supportBiometric = useCase.doSupportBiometric())
    }

    private var loginDisposable: Disposable? = null

    /**
     * loginDisposable is never added to disposables, so it has to be disposed here on its own.
     */
    override fun clear() {
        super.clear()
        loginDisposable?.dispose()
    }

    /**
     * Every password edit clears loginSuccessful, the message and the internal error flag, so a
     * stale error disappears and login() is allowed to run again.
     */
    override fun passwordChanged(password: String) {
        state = state.copy(
            password = password,
            loginSuccessful = false,
            message = null,
            showInternalError = false
        )
    }

    /**
     * If the value is unchanged, the state is left as it is, including any message being shown.
     */
    override fun loginChanged(login: String) {
        if (state.username != login) {
            state = state.copy(
                username = login,
                loginSuccessful = false,
                message = null,
                showInternalError = false
            )
        }
    }

    /**
     * showInternalError and the focus are set before the check, so a failed check already points at
     * this field.
     */
    private fun isLoginValid(): Boolean {
        state = state.copy(
            fieldType = LoginFieldType.LOGIN,
            loginSuccessful = false,
            message = null,
            showInternalError = true
        )
        return state.username.isNotEmpty()
    }

    private fun isPasswordValid(): Boolean {
        state = state.copy(
            fieldType = LoginFieldType.PASSWORD,
            loginSuccessful = false,
            message = null,
            showInternalError = true
        )
        return state.password.isNotEmpty()
    }

    /**
     * The && stops early, so with an empty username the password check never runs and the focus
     * stays on LOGIN. For example, username "" with password "x" gives false and focus LOGIN.
     * Username "a" with password "" gives false and focus PASSWORD. When both are filled it
     * returns true, but fieldType stays PASSWORD and showInternalError stays true.
     */
    override fun isLoginPasswordValid(): Boolean {
        return isLoginValid() && isPasswordValid()
    }

    /**
     * The preference is stored as a string, and toBoolean is true only for "true" in any case. A
     * missing preference stays null, so the state can tell "never set" apart from false.
     */
    private fun getUserBiometricPermission() {
        val enableBiometricPermission: Boolean? =
            synchronizationUseCase.getLocalPreference("USER_BIOMETRIC_PERMISSION")
                ?.toBoolean()
        state = state.copy(grantedUserBiometricPermission = enableBiometricPermission)
    }

    private fun getUserLoginDetails() {
        // A null value leaves the state unchanged. The subscription is added to disposables, so
        // clear() cancels it.
        useCase.getUser()
            .subscribeWith(
                ViewModelSingleObserver(viewModel = this,
                    onSuccess = {
                        it.value?.let { user ->
                            state = state.copy(
                                userLogin = user.login,
                                hasEncryptedPassword = user.encryptedPassword.isNotEmpty(),
                                username = user.login
                            )
                        }
                    })
            )
            .addTo(disposables)
    }

    /**
     * Once loginSuccessful is set, this returns Unit without sending a request. Otherwise any
     * attempt still running is disposed before the new one starts.
     */
    override fun login() = if (state.loginSuccessful) Unit
    else {
        loginDisposable?.dispose()
        loginDisposable = useCase
            .login(
                username = state.username,
                password = state.password,
                programId = null,
                removedData = false,
                captchaToken = state.captchaToken,
                imei = getDeviceId()
            )
            .doOnSubscribe {
                // Progress is shown and the field focus is cleared as soon as the request is
                // subscribed, before any result arrives.
                state = state.copy(
                        showProgress = true,
                        fieldType = LoginFieldType.NONE,
                        loginSuccessful = false)

            }
            .subscribe({
                state = state.copy(
                    showProgress = false,
                    loginSuccessful = true
                )

            }, { e ->
                if (e is ApiError) {
                    // Several codes put the server message on a field without posting an event.
                    // Invalid or wrong login/password and an expired password focus PASSWORD. An
                    // invalid account status, an invalid customer status and an inactive partner
                    // focus LOGIN.
                    when (e.error) {

                        // An invalid token is the only known code that both sets the message and
                        // posts an ErrorResult.
                        TelmedexLoginViewModel.INVALID_TOKEN -> {
                            state = state.copy(
                                fieldType = LoginFieldType.NONE,
                                showProgress = false,
                                message = e.message,
                                showInternalError = false
                            )
                            postEvent(ErrorResult(e))
                        }

                        TelmedexLoginViewModel.USER_INVALID_LOGIN_OR_PASSWORD -> {
                            state = state.copy(
                                showProgress = false,
                                fieldType = LoginFieldType.PASSWORD,
                                message = e.message,
                                showInternalError = false
                            )
                        }

                        TelmedexLoginViewModel.CUSTOMER_WRONG_LOGIN_OR_PASSWORD -> {
                            state = state.copy(
                                showProgress = false,
                                fieldType = LoginFieldType.PASSWORD,
                                message = e.message,
                                showInternalError = false
                            )
                        }

                        TelmedexLoginViewModel.ACCOUNT_INVALID_STATUS ->{
                            state = state.copy(
                                showProgress = false,
                                fieldType = LoginFieldType.LOGIN,
                                message = e.message,
                                showInternalError = false
                            )
                        }

                        TelmedexLoginViewModel.CUSTOMER_PASSWORD_EXPIRED ->{
                            state = state.copy(
                                    showProgress = false,
                                    fieldType = LoginFieldType.PASSWORD,
                                    message = e.message,
                                    showInternalError = false
                            )
                        }

                        TelmedexLoginViewModel.CUSTOMER_INVALID_STATUS ->{
                            state = state.copy(
                                    showProgress = false,
                                    fieldType = LoginFieldType.LOGIN,
                                    message = e.message,
                                    showInternalError = false
                            )
                        }

                        TelmedexLoginViewModel.TRN_PARTNER_INACTIVE ->{
                            state = state.copy(
                                    showProgress = false,
                                    fieldType = LoginFieldType.LOGIN,
                                    message = e.message,
                                    showInternalError = false
                            )
                        }

                        // Only the loading flag is reset here. The ErrorResult is expected to lead to a
                        // captcha, whose token comes back through loginWithCaptcha.
                        TelmedexLoginViewModel.INVALID_CAPTCHA -> {
                            // remember the method so the login can be retried after the captcha
                            state = state.copy(
                                showProgress = false,
                                loginMethod = LoginMethod.EMAIL
                            )
                            postEvent(ErrorResult(e))
                        }

                        else -> {
                            // For an ApiError code not listed above, the message is cleared and
                            // the error is passed on as an event.
                            state = state.copy(
                                fieldType = LoginFieldType.NONE,
                                showProgress = false,
                                message = null,
                                showInternalError = false
                            )
                            postEvent(ErrorResult(e))
                        }
                    }
                } else {
                    // Errors that are not ApiError are handled the same way as unknown codes.
                    state = state.copy(
                        fieldType = LoginFieldType.NONE,
                        showProgress = false,
                        message = null,
                        showInternalError = false
                    )
                    postEvent(ErrorResult(e))
                }
            })

    }

    /**
     * This path has the same loginSuccessful guard and disposal as login(). It sends no captcha
     * token or device ID and records no loginMethod.
     */
    override fun loginWithSocial(socialDomain: String) {
    if(state.loginSuccessful) {
        return
    }
    loginDisposable?.dispose()
    loginDisposable = socialUseCase.login(socialDomain, null)
        .doOnSubscribe {
            state = state.copy(
                showProgress = true,
                message = null,
                loginSuccessful = false)
        }
        .subscribeWith(object :ViewModelMaybeObserver<Any>(this){
            override fun onSuccess(t: Any) {
                state = state.copy(
                    showProgress = false,
                    loginSuccessful = true
                )
            }

            // Only the progress flag is reset here; everything else about the error is left to the
            // base observer's onError.
            override fun onError(e: Throwable) {
                state = state.copy(
                    showProgress = false,
                )
                super.onError(e)
            }

        })
}

    /**
     * Unlike login(), nothing here checks loginSuccessful. The login uses state.userLogin from the
     * saved user, not the typed username.
     */
    override fun biometricPressed() {
        state = state.copy(fieldType = LoginFieldType.NONE, showBiometricDialogAutomatically = false)
        // Starting a biometric login cancels any email or social login that is still running.
        loginDisposable?.dispose()
        loginDisposable = useCase
            .decryptPassword()
            .doOnSuccess {
                // Progress is set only after the password has been decrypted, so there is no
                // spinner while the decryption step is pending.
                state = state.copy(
                    showProgress = true,
                    loginSuccessful = false
                )
            }
            .flatMapCompletable {
                useCase.login(
                    username = state.userLogin,
                    password = it,
                    programId = null,
                    removedData = false,
                    captchaToken = state.captchaToken,
                    imei = getDeviceId()
                )
            }
            .subscribe({
                // On success the spinner is hidden and loginSuccessful is set, which makes later
                // login() and loginWithSocial calls return at once.
                state = state.copy(
                    showProgress = false,
                    loginSuccessful = true
                )
            }, { e ->
                state = state.copy(
                    fieldType = LoginFieldType.NONE,
                    showProgress = false,
                    message = null,
                    showInternalError = false,
                    loginMethod = LoginMethod.BIOMETRIC
                )
                // Every error records BIOMETRIC as the loginMethod, so a later captcha token
                // repeats this flow. A NegativeButtonError resets the state without posting an
                // event.
                if (e !is BiometricContract.NegativeButtonError) {
                    postEvent(ErrorResult(e))
                }
            })
    }

    /**
     * The token is stored before the retry so the new request includes it. A null or any other
     * loginMethod does nothing.
     */
    override fun loginWithCaptcha(token: String) {
        state = state.copy(captchaToken = token)
        when (state.loginMethod) {
            LoginMethod.EMAIL -> login()
            LoginMethod.BIOMETRIC -> biometricPressed()
            else -> {}
        }
    }

    /**
     * The stored ID is returned if one exists. On first use a random UUID is created and returned
     * straight away, while it is saved asynchronously with the save subscription added to
     * disposables.
     */
    private fun getDeviceId(): String {
        val localDeviceId = synchronizationUseCase.getLocalPreference("USER_DEVICE_IMEI")
        if (localDeviceId != null) {
            return localDeviceId
        }
        val deviceId = UUID.randomUUID().toString()
        synchronizationUseCase.setLocalPreference("USER_DEVICE_IMEI", deviceId)
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
        return deviceId
    }
}
