/*
 * Drives the change-password screen. On creation it refreshes the password policies and,
 * separately, feeds the filtered policy list into the view state. The three text callbacks copy
 * typed input into that state. onChangePassword sends the old and new values, then logs in again
 * with the new password. Progress, inline password errors and the policy list all live in the
 * single view state updated through setState, while success and general failures are sent as
 * one-off events through postEvent.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.changepassword

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.error.TelmedexUiEventHandler
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.ChangePassword
import com.github.salomonbrys.kodein.instance
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo
import java.net.SocketTimeoutException

class TelmedexChangePasswordViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexMemberContract.TelmedexChangePasswordViewState>(app = app),
    TelmedexMemberContract.TelmedexChangePasswordViewModel {

    override fun getDefaultViewState(): TelmedexMemberContract.TelmedexChangePasswordViewState = TelmedexMemberContract.TelmedexChangePasswordViewState()

    /**
     * Holds the running change request so that a repeated tap can dispose of it before starting
     * another.
     */
    private var changePasswordDisposable: Disposable? = null
    private val useCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector.instance()
    private val loginUseCase: TelmedexLoginContract.TelmedexLoginUseCase = app.injector.instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector.instance()

    init {
        // The spinner turns on at subscription and turns off on either completion or error.
        synchronizationUseCase.updatePasswordPolicies()
                .doOnSubscribe { setState { copy(showProgress = true) } }
                .doOnError {
                    // Only timeouts are reported to Crashlytics, wrapped in a new exception with a
                    // fixed message; any other error just falls through to the default-policy
                    // state below.
                    if (it is SocketTimeoutException) {
                        FirebaseCrashlytics.getInstance().recordException(SocketTimeoutException("Timeout on get password policies"))
                    }
                    // A failed refresh switches the screen to the default policy instead of
                    // leaving it without rules.
                    setState { copy(showProgress = false, isDefaultPolicy = true) }
                }
                .doOnComplete { setState { copy(showProgress = false) } }
                .subscribeWith(ViewModelCompletableObserver(this, "updatePasswordPolicies()"))
                .addTo(disposables)

        // Observes the policy list independently of the refresh above; each emission replaces
        // passwordPolicyList in the state.
        synchronizationUseCase.getPasswordPolicies().subscribeWith(ViewModelObserver(this, "getPasswordPolicies()", CommonConfig.SHOW_ERROR) {
            // Only active customer policies that have both a rule and a message are shown
            val activePasswordPolicies = it.filter { it.status.equals("Active", ignoreCase = true) &&
                                                                            !it.rule.isNullOrEmpty() && "Customer" == it.channel &&
                                                                            !it.message.isNullOrBlank() }
            // isDefaultPolicy is set whenever nothing survives the filter, the same flag the
            // refresh error path sets.
            setState { copy(passwordPolicyList = activePasswordPolicies, isDefaultPolicy = activePasswordPolicies.isEmpty()) }
        }).addTo(disposables)
    }

    override fun oldPasswordChanged(oldPassword: String) {
        setState { copy(oldPassword = oldPassword) }
    }

    override fun newPasswordChanged(newPassword: String) {
        setState { copy(newPassword = newPassword) }
    }

    override fun newConfirmPasswordChanged(confirmNewPassword: String) {
        setState { copy(newConfirmPassword = confirmNewPassword) }
    }

    override fun onChangePassword() {
        // Disposing first means only one change request is in flight at a time.
        changePasswordDisposable?.dispose()
        // The change call runs first, and the password reset and fresh login run only after it
        // completes. The ChangePassword and the login arguments are read from the state when the
        // chain is built, at the tap. The inner onErrorComplete turns a failure in those follow-up
        // steps into completion, so onError below only sees failures of the change call itself.
        changePasswordDisposable =
                useCase.changePassword(ChangePassword(state.oldPassword, state.newPassword))
                        .andThen(loginUseCase.setUserEncryptedPassword("")
                                .andThen(loginUseCase.login(loginUseCase.getUserData()?.login
                                        ?: "", state.newPassword, null, false)).onErrorComplete())
                        .doOnSubscribe { setState { copy(showProgress = true) } }
                        .subscribeWith(object : DisposableCompletableObserver() {
                            override fun onComplete() {
                                setState { copy(showProgress = false) }
                                // Success goes out as an event rather than state so it is handled
                                // once.
                                postEvent(TelmedexMemberContract.ChangePasswordSuccessResult())
                            }

                            override fun onError(e: Throwable) {
                                if (e is ApiError) {
                                    when (e.error) {
                                        // These two codes are shown inline on the password field
                                        // instead of as a general error.
                                        CUSTOMER_WRONG_OLD_PASSWORD,
                                        WRONG_PASSWORD -> {
                                            // An ApiError whose first violation message is "Too
                                            // short" shows "Too short". With no violations its own
                                            // message is used, and the default string resource
                                            // only when that is null too.
                                            val errorMessage = e.violations?.firstOrNull()?.message ?: e.message
                                            ?: app.getString(TelmedexUiEventHandler.DEFAULT_ERROR_MESSAGE)

                                            setState {
                                                copy(showProgress = false,
                                                        passwordErrorMessage = errorMessage)
                                            }
                                        }
                                        else -> {
                                            setState { copy(showProgress = false) }
                                            postEvent(ErrorResult(e))
                                        }
                                    }
                                } else {
                                    setState { copy(showProgress = false) }
                                    // Non-API failures are posted as an ErrorResult built from a
                                    // new Throwable, so the caught exception itself is not passed
                                    // on.
                                    postEvent(ErrorResult(Throwable()))
                                }
                            }
                        }).apply { addTo(disposables) }
    }


    companion object {
        /**
         * Codes compared against ApiError.error in onChangePassword.
         */
        val CUSTOMER_WRONG_OLD_PASSWORD = "CUSTOMER_WRONG_OLD_PASSWORD"
        val WRONG_PASSWORD = "WRONG_PASSWORD"
    }
}
