/*
 * Runs a screen that asks for the current user's password before turning on biometric login. On
 * creation it loads the stored user details into the view state, and passwordChanged keeps the
 * typed password in the state. login chains three steps: a login call with the stored login and
 * typed password, password encryption, then a local preference write, with progress and result
 * flags updated in the state along the way. Two known API error codes put the server message into
 * the state; every other failure is posted as an ErrorResult event.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation.permission.biometric

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

/**
 * login() does nothing until the user details loaded at creation have set userLoginDetails.
 */
class TelmedexBiometricPermissionViewModel(
    override val app: Application
) : TelmedexProfileContract.TelmedexBiometricPermissionViewModel,
    TelmedexViewModel<TelmedexProfileContract.TelmedexBiometricPermissionViewState>(app) {

    /**
     * Compared against ApiError.error in the login failure handler, where either code shows the
     * error's message instead of posting an event.
     */
    companion object {
        const val CUSTOMER_WRONG_LOGIN_OR_PASSWORD = "CUSTOMER_WRONG_LOGIN_OR_PASSWORD"
        const val USER_INVALID_LOGIN_OR_PASSWORD = "USER_INVALID_LOGIN_OR_PASSWORD"
    }

    /**
     * Kept so a repeated login() can take the previous chain out of disposables before adding the
     * new one.
     */
    private var loginDisposable: Disposable? = null

    private val loginUseCase: TelmedexLoginContract.TelmedexLoginUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()

    override fun getDefaultViewState(): TelmedexProfileContract.TelmedexBiometricPermissionViewState =
        TelmedexProfileContract.TelmedexBiometricPermissionViewState()

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below loginUseCase or it would read an uninitialized field.
     */
    init {
        getUserLoginDetails()
    }

    private fun getUserLoginDetails() {
        loginUseCase.getUser()
            .subscribeWith(
                ViewModelSingleObserver(
                    this,
                    "getUserLoginDetails()"
                ) {
                    // A null value leaves userLoginDetails null, so later login() calls return
                    // without doing anything.
                    it.value?.let { userDetails ->
                        setState(
                            state.copy(userLoginDetails = userDetails)
                        )
                    }
                }
            ).addTo(disposables)
    }

    /**
     * Clearing loginSuccessful allows login() to run again, because login() returns early while
     * that flag is true.
     */
    override fun passwordChanged(password: String) {
        setState(
            state.copy(
                password = password,
                loginSuccessful = false,
                message = null,
                showInternalError = false
            )
        )
    }

    override fun login() {
        // Stops a second enable after success until the password is edited.
        if (state.loginSuccessful) {
            return
        }
        // An empty password only raises showInternalError and never reaches the login use case.
        if (state.password.isEmpty()) {
            setState(
                state.copy(
                    loginSuccessful = false,
                    message = null,
                    showInternalError = true
                )
            )
            return
        }
        val userLoginDetails = state.userLoginDetails
        // Returns silently, with no state change, while user details have not loaded.
        if (userLoginDetails == null) {
            return
        }

        // Removing from a CompositeDisposable also disposes the entry, so a chain still in flight
        // is cancelled.
        loginDisposable?.let { disposables.remove(it) }
        // The andThen arguments are built now, so encryptPassword and setLocalPreference get the
        // password and login as they are at this call. doOnSubscribe is applied last, so it runs
        // first when the chain is subscribed.
        loginDisposable =
            loginUseCase.login(
                userLoginDetails.login,
                state.password,
                null,
                false,
                null,
                null
            )
                .doOnComplete {
                    // Keeps the progress indicator on between steps, after login completes and
                    // before encryption starts.
                    setState(
                        state.copy(
                            showProgress = true,
                            loginSuccessful = false,
                            showInternalError = false
                        )
                    )
                }
                .andThen(
                    loginUseCase.encryptPassword(userLoginDetails.login, state.password)
                )
                .doOnComplete {
                    // The same state update, made once encryption has completed.
                    setState(
                        state.copy(
                            showProgress = true,
                            loginSuccessful = false,
                            showInternalError = false
                        )
                    )
                }
                .andThen(
                    synchronizationUseCase.setLocalPreference(
                        "USER_BIOMETRIC_PERMISSION",
                        "true"
                    )
                )
                .doOnSubscribe {
                    // Clears any earlier message when the chain starts.
                    setState(
                        state.copy(
                            showProgress = true,
                            loginSuccessful = false,
                            message = null,
                            showInternalError = false
                        )
                    )
                }
                .subscribe({
                    // Runs only when all three steps complete.
                    setState(
                        state.copy(
                            showProgress = false,
                            loginSuccessful = true,
                            showInternalError = false
                        )
                    )
                }) {
                    // A failure in any step lands here. For example,
                    // CUSTOMER_WRONG_LOGIN_OR_PASSWORD stops progress and sets message to the
                    // error's text.
                    if (it is ApiError) {
                        when (it.error) {
                            CUSTOMER_WRONG_LOGIN_OR_PASSWORD -> {
                                setState(
                                    state.copy(
                                        showProgress = false,
                                        message = it.message,
                                        showInternalError = false
                                    )
                                )
                            }
                            USER_INVALID_LOGIN_OR_PASSWORD -> {
                                setState(
                                    state.copy(
                                        showProgress = false,
                                        message = it.message,
                                        showInternalError = false
                                    )
                                )
                            }
                            else -> {
                                setState(
                                    state.copy(
                                        showProgress = false,
                                        message = null,
                                        showInternalError = false
                                    )
                                )
                                // Unrecognised API errors go out as a one-off event rather than
                                // into the state.
                                postEvent(ErrorResult(it))
                            }
                        }
                    } else {
                        setState(
                            state.copy(
                                showProgress = false,
                                message = null,
                                showInternalError = false
                            )
                        )
                        // Errors that are not ApiError are handled the same way as unrecognised
                        // API errors.
                        postEvent(ErrorResult(it))
                    }
                }

        // Registered so the chain is disposed along with the view model's other subscriptions.
        loginDisposable?.let {
            disposables.add(it)
        }
    }
}
