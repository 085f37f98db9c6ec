/*
 * Holds the login screen's view state and turns user input into login requests. The init block
 * subscribes to the use case's program list and copies each emitted list into state.programs.
 * Username and password arrive through loginChanged and passwordChanged, and login() sends them
 * with programId. This class is the completable observer for that request, so onComplete or
 * onError receives the result, clears showProgress and sets either loginSuccessful or the message.
 */
package com.talronor.clm.mobileapp.login.presentation

import android.app.Application

import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMCompletableObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.login.LoginContract
import com.talronor.clm.mobileapp.login.data.Program
import com.talronor.clm.mobileapp.login.presentation.LoginScreen.LoginViewState
import com.github.salomonbrys.kodein.instance

import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

internal class LoginViewModel(app: Application) : BaseViewModel<LoginViewState>(app), LoginContract.LoginViewModel {

    /**
     * Calls useCase.getUser() and ignores what it returns; the state handed back is always a new
     * LoginViewState with its default values.
     */
    override fun getDefaultViewState(): LoginViewState {
            useCase.getUser()
            return LoginViewState()
        }

    override fun login() {
        with(state) {
            // Once a login has succeeded, this call does nothing, so repeated taps do not resend
            // the credentials.
            if (loginSuccessful) return
            // showProgress is set only when the request is subscribed; CLMCompletableObserver passes
            // the result to onComplete or onError below.
            useCase.login(username, password, programId, false, null, null)
                    .doOnSubscribe { state = state.copy(loginSuccessful = false, showProgress = true) }
                    .subscribe(CLMCompletableObserver(this@LoginViewModel))
        }
    }

    private val useCase: LoginContract.LoginUseCase = injector(app).instance()

    private var loginDisposable: Disposable? = null

    init {
        // Passes the current state through the state property's setter once, before the programs
        // request starts.
        state = state
        // A failure here is only logged, and state.programs keeps its previous value.
        val disposable = useCase.getPrograms()
                .subscribeWith(object : DisposableObserver<List<Program>>() {
                    override fun onNext(t: List<Program>) {
                        state = state.copy(programs = t)
                    }

                    override fun onComplete() {
                        ClmLogger.log("get programs completed")
                    }

                    override fun onError(e: Throwable) {
                        ClmLogger.log("$e")
                    }
                })

        addToDisposables(disposable)
    }

    override fun biometricPressed() {
        // The callback sets only loginSuccessful and leaves showProgress and message as they were.
        useCase.biometricAuth(state.username) {
            state = state.copy(loginSuccessful = true)
        }
    }

    override fun passwordChanged(password: String) {
        // Editing either field clears loginSuccessful and message so the next login() call runs
        // again.
        state = state.copy(loginSuccessful = false, password = password)
        state = state.copy(message = null)
    }

    override fun loginChanged(login: String) {
        state = state.copy(loginSuccessful = false, username = login)
        state = state.copy(message = null)
    }

    override fun onComplete() {
        super.onComplete()
        // For example, after a successful login() a second login() returns at the early check. It
        // runs again only after loginChanged or passwordChanged sets loginSuccessful back to
        // false.
        state = state.copy(showProgress = false, loginSuccessful = true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // Only InvalidGrant sets wrongPassword; every error clears showProgress and keeps the
        // message.
        if (e is ApiError.InvalidGrant) {
            state = state.copy(showProgress = false, wrongPassword = true, message = e.message)
        } else {
            state = state.copy(showProgress = false, message = e.message)
        }
    }

}
