/*
 * Drives the "log in again" screen, where a user whose login is already stored signs in with a
 * password or with biometrics. The view model builds its initial state from the serialized login
 * data, then loads the stored user and checks whether biometrics are supported. login() and
 * biometricPressed() each run one cancellable Rx chain that logs in and refreshes the customer.
 * Each chain then either finishes in onLoginSuccessful() or maps its error to state changes and an
 * ErrorResult event. The loginSuccessful flag that onLoginSuccessful() sets blocks any further
 * attempt.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.login_again

import android.app.Application
import android.content.Context
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.biometric.BiometricContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.login.LoginContract
import com.github.salomonbrys.kodein.instance
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.util.UUID

/**
 * loginDataJson is the serialized login data passed to the screen, and init turns it into the
 * first view state; null is passed on to deserializeLoginData unchanged.
 */
class TelmedexLoginAgainViewModel(
        override val app: Application,
        override val loginDataJson: String? = null) :
        TelmedexViewModel<TelmedexLoginContract.TelmedexLoginAgainViewState>(app),
        TelmedexLoginContract.TelmedexLoginAgainViewModel {

    /**
     * Holds the only login attempt in flight, from either the password or the biometric path; each
     * new attempt disposes the old one, so two chains never run at once. It is kept apart from
     * disposables, so clear() disposes it separately.
     */
    private var loginDisposable: Disposable? = null
    internal val firebase = app.injector().instance<TelmedexFirebase>()

    private val loginUseCase = app.injector().instance<TelmedexLoginContract.TelmedexLoginUseCase>()

    private val memberUseCase = app.injector().instance<TelmedexMemberContract.TelmedexMemberUseCase>()

    private val synchronizationUseCase = app.injector().instance<SynchronizationContract.SynchronizationUseCase>()

    private val notificationRepository = app.injector().instance<CommunicationContract.NotificationRepository>()

    private val language = app.getSharedPreferences(
            "${app.packageName}_preferences",
            Context.MODE_PRIVATE)
            .getString("app_language", "")!!

    /**
     * Order matters: the converted login data replaces the whole state, so supportBiometric is
     * applied again after it. getUserLoginDetails() fills userLogin asynchronously, so it may
     * still be unset when init finishes.
     */
    init {
        val loginData = TelmedexLoginContract.TelmedexLoginData.deserializeLoginData(loginDataJson)
        setState(TelmedexLoginContract.TelmedexLoginData.convertToLoginAgainViewState(loginData))
        getUserLoginDetails()

        setState(
                state.copy(
                supportBiometric = loginUseCase.doSupportBiometric()
        ))
    }

    override fun getDefaultViewState(): TelmedexLoginContract.TelmedexLoginAgainViewState =
            TelmedexLoginContract.TelmedexLoginAgainViewState(
                    supportBiometric = loginUseCase.doSupportBiometric()
            )

    /**
     * Nothing happens once a login has succeeded, so repeated taps cannot start a second session.
     */
    override fun login() {
        if(state.loginSuccessful) return

        loginDisposable?.dispose()
        // a profile update is requested when the entered login differs from the stored one
        val loPar = state.username.replace("||", "")
        // The subscribe step sets showProgress true. Once the login and a customer refresh
        // complete, the two doOnComplete steps set it false and then true again. The customer
        // refresh swallows its own errors, so only login errors reach the error handler.
        loginDisposable = loginUseCase.login(state.username, state.password, null, imei = getDeviceId(), removedData = loPar != state.userLogin)
                                      .andThen(memberUseCase.updateCustomer(true).onErrorComplete())
                                      .doOnComplete {
                                          setState(state.copy(
                                                  showProgress = false,
                                                  loginSuccessful = false
                                          ))
                                      }
                                      .andThen(Completable.complete())
                                      .doOnComplete {
                                          setState(state.copy(
                                                  showProgress = true,
                                                  loginSuccessful = false
                                          ))
                                      }
                                      .doOnSubscribe {
                                          setState(state.copy(
                                                  showProgress = true,
                                                  loginSuccessful = false
                                          ))
                                      }
                                      .subscribe({
                                            onLoginSuccessful()
                                      }, {
                                          // A BiometricContract.NegativeButtonError is handled as
                                          // a success here, the same as completion.
                                          when(it) {
                                              is BiometricContract.NegativeButtonError -> {
                                                  onLoginSuccessful()
                                              }
                                              is ApiError -> {
                                                  // Every branch below sets showInternalError back to
                                                  // false, so an ApiError never leaves it true.
                                                  setState(state.copy(
                                                          showInternalError = true,
                                                          showProgress = false
                                                  ))
                                                  // Each known code below keeps the server message in
                                                  // state and posts the error as an event. For
                                                  // example, a "CUSTOMER_PASSWORD_EXPIRED" error
                                                  // leaves showProgress false and message set to
                                                  // it.message.
                                                  when(it.error) {
                                                      INVALID_TOKEN -> {
                                                          setState(state.copy(
                                                                  showProgress = false,
                                                                  showInternalError = false,
                                                                  message = it.message
                                                          ))
                                                          postEvent(ErrorResult(it))
                                                      }
                                                      USER_INVALID_LOGIN_OR_PASSWORD -> {
                                                          setState(state.copy(showProgress = false, showInternalError = false, message = it.message))
                                                          postEvent(ErrorResult(it))
                                                      }
                                                      CUSTOMER_WRONG_LOGIN_OR_PASSWORD -> {
                                                          setState(state.copy(showProgress = false, showInternalError = false, message = it.message))
                                                          postEvent(ErrorResult(it))
                                                      }
                                                      ACCOUNT_INVALID_STATUS -> {
                                                          setState(state.copy(showProgress = false, showInternalError = false, message = it.message))
                                                          postEvent(ErrorResult(it))
                                                      }
                                                      CUSTOMER_PASSWORD_EXPIRED -> {
                                                          setState(state.copy(showProgress = false, showInternalError = false, message = it.message))
                                                          postEvent(ErrorResult(it))
                                                      }
                                                      CUSTOMER_INVALID_STATUS -> {
                                                          setState(state.copy(showProgress = false, showInternalError = false, message = it.message))
                                                          postEvent(ErrorResult(it))
                                                      }
                                                      TRN_PARTNER_INACTIVE -> {
                                                          setState(state.copy(showProgress = false, showInternalError = false, message = it.message))
                                                          postEvent(ErrorResult(it))
                                                      }
                                                      else -> {
                                                          // Unknown error codes clear message, but an
                                                          // error event is still posted.
                                                          setState(state.copy(
                                                                  showProgress = false,
                                                                  showInternalError = false,
                                                                  message = null
                                                          ))
                                                          postEvent(ErrorResult(it))
                                                      }
                                                  }
                                              }
                                              else -> {
                                                  // Any error that is not an ApiError leaves
                                                  // showInternalError true and the earlier message
                                                  // unchanged.
                                                  setState(state.copy(
                                                          showInternalError = true,
                                                          showProgress = false
                                                  ))
                                                  postEvent(ErrorResult(it))
                                              }
                                          }
                                      })
    }

    /**
     * state.password is written in place before the copy, because isPasswordValid() reads it from
     * state; the copy then carries the new password with it.
     */
    override fun passwordChanged(password: String) {
        state.password = password

        setState(state.copy(
                isValidPassword = isPasswordValid(),
                showButton = showLoginButton()
        ))
    }

    /**
     * The button depends only on the username: a username of "   " hides it, whatever the password
     * holds.
     */
    override fun showLoginButton(): Boolean {
        return !state.username.isBlank()
    }

    /**
     * The biometric path never uses the typed username; it logs in with the stored userLogin and
     * the decrypted stored password.
     */
    override fun biometricPressed() {
        if(state.loginSuccessful) return

        // fullLogin is cleared before the attempt starts and stays false even if the attempt
        // fails.
        setState(state.copy(fullLogin = false))

        loginDisposable?.dispose()

        // Progress appears only after decryption succeeds, so a failed or cancelled decryption
        // never shows the spinner.
        loginDisposable = loginUseCase.decryptPassword()
                .doOnSuccess { setState(state.copy(showProgress = true, loginSuccessful = false)) }
                .flatMapCompletable {
                    // removedData is always false here, because the login sent is the stored one
                    // and cannot differ from itself.
                    loginUseCase.login(state.userLogin, it, null, imei = getDeviceId(), removedData = false)
                            .andThen(memberUseCase.updateCustomer(true).onErrorComplete())
                }
                .subscribe({
                    onLoginSuccessful()
                }, {
                    // Every failure resets the screen to the biometric login method with no
                    // message. A NegativeButtonError only resets state, and every other error is
                    // also posted as an event.
                    setState(state.copy(
                            showProgress = false,
                            loginMethod = TelmedexLoginContract.LoginMethod.BIOMETRIC,
                            showInternalError = false,
                            message = null
                    ))
                    if(it !is BiometricContract.NegativeButtonError) postEvent(ErrorResult(it))
                })
    }

    /**
     * A failed check marks showInternalError and clears loginSuccessful and any error message.
     */
    override fun isLoginPasswordValid(): Boolean {
        if (isPasswordValid()) {
            return true
        } else {
            setState(state.copy(
                    loginSuccessful = false,
                    showInternalError = true,
                    message = null
            ))
            return false
        }
    }

    /**
     * Returns the stored "USER_DEVICE_IMEI" value. When none is stored, it makes a random UUID and
     * returns it at once, while saving it in the background. Later calls then get the same id,
     * once the save has finished.
     */
    private fun getDeviceId(): String {
        return synchronizationUseCase.getLocalPreference("USER_DEVICE_IMEI").also {
            if(it == null) {
                val deviceId = UUID.randomUUID().toString()
                synchronizationUseCase.setLocalPreference("USER_DEVICE_IMEI", deviceId)
                        .subscribeWith(ViewModelCompletableObserver(this))
                        .addTo(disposables)

                return deviceId
            }
        }!!
    }

    /**
     * Sets loginSuccessful last, after token registration has started and filters are reset;
     * login() and biometricPressed() check that flag and return early from then on.
     */
    private fun onLoginSuccessful() {
        onLoginSuccess()
        globallyResetFilters()
        setState(state.copy(
                showProgress = false,
                loginSuccessful = true
        ))
    }

    /**
     * Token registration runs apart from the login chain. A failure here shows an error only as
     * CommonConfig.SHOW_ERROR allows and never undoes loginSuccessful.
     */
    private fun onLoginSuccess() {
        FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener { result ->
                    val deviceToken: String = result.token
                    notificationRepository.saveFirebaseTokenInRunningApp(deviceToken, getApplication())
                            .subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR) {
                                // The log entry and the LOGIN_SUCCESS analytics event are recorded
                                // only after the token has been saved, not when the login itself
                                // completes.
                                ClmLogger.log("DEVICE_TOKEN saved")
                                firebase.log(
                                        CLMFirebase.StandardEvents.LOGIN_SUCCESS,
                                        CLMFirebase.Parameters.SIGNUP_OPTION,
                                        CLMFirebase.SignupOption.EMAIL_MOBILE.value
                                )
                            })
                }
    }

    /**
     * Any non-empty password passes, including " "; only "" fails.
     */
    private fun isPasswordValid(): Boolean {
        return state.password.isNotEmpty()
    }

    /**
     * When no user is stored, the state is left unchanged. hasEncryptedPassword is true only when an
     * encrypted password exists.
     */
    private fun getUserLoginDetails() {
        // it.value is optional, so a stored user is read only when one is present; errors pass
        // through ViewModelSingleObserver under CommonConfig.SHOW_ERROR.
        loginUseCase.getUser().subscribeWith(ViewModelSingleObserver(this, "getUserLoginDetails()", CommonConfig.SHOW_ERROR) {
            it.value?.let { loginDetails ->
                setState(state.copy(
                        userLogin = loginDetails.login,
                        hasEncryptedPassword = loginDetails.encryptedPassword.isNotEmpty()
                ))
            }
        }).addTo(disposables)
    }

    /**
     * super.clear() runs first. loginDisposable is disposed after it, so a login still running
     * cannot later call setState or postEvent.
     */
    override fun clear() {
        super.clear()
        loginDisposable?.dispose()
    }

    /**
     * These are compared with ApiError.error in login(); any other code falls into the branch that
     * clears the message.
     */
    companion object {
        /**
         * The constant's name and value differ: it matches the error code "UNAUTHORIZED".
         */
        val INVALID_TOKEN = "UNAUTHORIZED"
        val USER_INVALID_LOGIN_OR_PASSWORD = "USER_INVALID_LOGIN_OR_PASSWORD"
        val ACCOUNT_INVALID_STATUS = "ACCOUNT_INVALID_STATUS"
        val CUSTOMER_PASSWORD_EXPIRED = "CUSTOMER_PASSWORD_EXPIRED"
        val CUSTOMER_INVALID_STATUS = "CUSTOMER_INVALID_STATUS"
        val TRN_PARTNER_INACTIVE = "TRN_PARTNER_INACTIVE"
        val CUSTOMER_WRONG_LOGIN_OR_PASSWORD = "CUSTOMER_WRONG_LOGIN_OR_PASSWORD"
    }

}
