/*
 * Declares the contracts for three screens: login, password reset and the confirmation shown after
 * a reset. On each screen the view exposes user input as RxJava streams and renders a view state,
 * and the view model takes the same input as plain method calls and publishes that state. The
 * login and reset use cases return Rx types, and the login repository returns the token together
 * with the user details. Each presenter interface only extends Architecture.Presenter and adds no
 * methods.
 */
package com.talronor.clm.mobileapp.login

import android.view.View
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.login.data.Program
import com.talronor.clm.mobileapp.login.data.ResetPasswordData
import com.talronor.clm.mobileapp.login.presentation.ConfirmationResettingPasswordScreen
import com.talronor.clm.mobileapp.login.presentation.LoginScreen
import com.talronor.clm.mobileapp.login.presentation.ResetPasswordScreen
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface LoginContract {

    interface LoginPresenter : Architecture.Presenter

    interface LoginView : Architecture.Screen<LoginPresenter>, BaseView {
        fun render(state: LoginScreen.LoginViewState)

        fun loginChanged(): Observable<String>
        fun passwordChanged(): Observable<String>

        fun loginPressed(): Observable<Any>
        /**
         * The default stream never emits, so a view that does not override this never starts
         * biometric login.
         */
        fun biometricPressed(): Observable<Any> = Observable.never()
        fun resetPasswordPressed(): Observable<Any>

        fun hideKeyboard()
    }

    interface LoginViewModel : Architecture.ViewModel<LoginScreen.LoginViewState> {
        fun loginChanged(login: String)
        fun passwordChanged(password: String)

        fun login()
        fun biometricPressed()
    }

    interface LoginUseCase : Architecture.UseCase {
        fun getPrograms(): Observable<List<Program>>
        /**
         * Only username and password are required, so callers can leave out the program, captcha
         * token and device id, which default to null, and removedData, which defaults to true.
         */
        fun login(username: String, password: String, programId: Long? = null, removedData: Boolean = true, captchaToken:String? = null, imei:String? = null): Completable

        /**
         * A missing user comes back as an empty ClmOptional rather than as an error, so
         * subscribers must check for the empty case.
         */
        fun getUser(): Single<ClmOptional<UserLoginDetails>>

        fun doSupportBiometric(): Boolean
        /**
         * The result arrives through the success callback rather than an Rx type, so it cannot be
         * chained with the other Rx calls.
         */
        fun biometricAuth(username: String, success: () -> Unit)
    }

    interface LoginRepository : Architecture.LocalRepository {
        /**
         * On success the Single emits the token and the user details as a single pair.
         */
        fun login(login: String, password: String, programId: Long?, encryptedPassword: String = "", captchaToken:String?, imei: String?): Single<Pair<TokenModel, UserLoginDetails>>
        fun resetPassword(resetPasswordData: ResetPasswordData): Completable
        fun getPrograms(): Single<List<Program>>
    }

    interface ResetPasswordPresenter : Architecture.Presenter

    interface ResetPasswordView : Architecture.Screen<ResetPasswordPresenter>, BaseView {
        fun render(state: ResetPasswordScreen.ResetPasswordViewState)

        fun emailChanged(): Observable<String>

        fun showToolbar()
        fun resetPasswordPressed(): Observable<Any>
        fun hideKeyboard()
    }

    interface ResetPasswordViewModel : Architecture.ViewModel<ResetPasswordScreen.ResetPasswordViewState> {
        fun emailChanged(email: String)
        fun resetPassword()
        fun rendered()
    }

    interface ResetPasswordUseCase : Architecture.UseCase {
        fun resetPassword(username: String): Completable
    }

    interface ConfirmationResettingPasswordPresenter : Architecture.Presenter

    interface ConfirmationResettingPasswordView : Architecture.Screen<ConfirmationResettingPasswordPresenter>, BaseView {
        fun donePressed(): Observable<Any>
    }

    interface ConfirmationResettingPasswordViewModel : Architecture.ViewModel<ConfirmationResettingPasswordScreen.ConfirmationResettingPasswordViewState> {
        fun goToLoginScreen()
    }
}
