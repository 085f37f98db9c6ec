/*
 * Collects the contracts for the login, forgot-password, reset-password, resend-verification and
 * change-password-by-link screens in one place. Views hand user input over as RxJava Observables
 * and take immutable state objects through render. View models take input through plain method
 * calls and are typed by the state they publish. Use cases return Completable, so callers learn
 * only whether an operation finished or failed. Every state class has a default for every
 * property, so it can be built with no arguments and changed with copy.
 */
package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.login.LoginContract
import io.reactivex.Completable
import io.reactivex.Observable

interface TelmedexLoginContract {

    /**
     * Extends the shared LoginContract.LoginView and adds streams for the phone path:
     * prefixChanged emits an Int and phoneChanged emits the typed text.
     */
    interface TelmedexRefreshLoginView : LoginContract.LoginView {
        fun render(state: TelmedexLoginViewState)
        fun resendActivationPressed(): Observable<Any>
        fun prefixChanged(): Observable<Int>
        fun phoneChanged(): Observable<String>
        fun requestToolbarFocus()
    }

    /**
     * Input arrives as nullable Strings. isLoginPasswordValid returns a Boolean right away, unlike
     * the event-style methods around it.
     */
    interface TelmedexRefreshLoginViewModel : Architecture.ViewModel<TelmedexLoginViewState> {
        fun loginChanged(login: String?)
        fun passwordChanged(password: String?)
        fun loginWithSocial(socialDomain: String)
        fun isLoginPasswordValid(): Boolean
        fun biometricPressed()
        fun login()
        fun loginWithCaptcha(token: String?)
    }

    /**
     * The generic parameter ties this screen to its presenter type, and BaseView adds the shared
     * view behaviour.
     */
    interface TelmedexChangePasswordLinkView : Architecture.Screen<TelmedexChangePasswordLinkPresenter>, BaseView {
        fun render(state: TelmedexChangePasswordLinkViewState)
        fun newPasswordChanged(): Observable<String>
        fun newConfirmPasswordChanged(): Observable<String>
        fun onChangePasswordPressed(): Observable<Any>
        fun hideKeyboard()
        fun requestToolbarFocus()
    }

    /**
     * Exposes state as a read-only val, so through this interface a caller can read the current
     * state but not replace it.
     */
    interface TelmedexChangePasswordLinkPresenter : Architecture.Presenter {
        val state: TelmedexChangePasswordLinkViewState
    }

    interface TelmedexChangePasswordLinkViewModel : Architecture.ViewModel<TelmedexChangePasswordLinkViewState> {
        fun onChangePassword()
        fun rendered()
        fun newPasswordChanged(it: String)
        fun newConfirmPasswordChanged(it: String)
    }

    /**
     * stateNetwork and stateSync override the ApplicationViewState properties. The defaults start
     * with login disabled and both validity flags false. message defaults to null while the other
     * text fields default to empty strings.
     */
    data class TelmedexLoginViewState(
            override val stateNetwork: String? = "",
            override val stateSync: String? = "",
            val login: String? = "",
            val password: String? = "",
            val message: String? = null,
            val prefixInputError: String = "",
            val isLoginDisabled: Boolean = true,
            val isLoginPasswordValid: Boolean = false,
            val showErrors: Boolean = true,
            val showProgress: Boolean = false,
            val socialNetworks: List<String> = emptyList(),
            val resendActivationVisible: Boolean = false,
            val reasonCode: Int = 0,
            val selectedType: Int = 0,
            val phoneNumber: String = "",
            val isFormValid: Boolean = false,
            val phoneNumberErrorMessage: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * isEmailValid starts true while no validation flag here starts false.
     */
    data class TelmedexResetPasswordViewState(
            val isLoading: Boolean = false,
            val email: String = "",
            val standardWarning: String? = "",
            val emailErrorMessage: String = "",
            val isEmailValid: Boolean = true,
            val isVerificationResendSuccess: Boolean = false
    ) : BaseViewModel.ApplicationViewState

    /**
     * Holds both email and phone fields. selectedType is an Int that chooses between them, and
     * isFormValid and isUserValid start false.
     */
    data class TelmedexForgotPasswordViewState(
            val isLoading: Boolean = false,
            val email: String = "",
            val standardWarning: String? = "",
            val emailErrorMessage: String = "",
            val phoneNumberErrorMessage: String = "",
            val isEmailValid: Boolean = true,
            val selectedType: Int = 0,
            val phoneNumber: String = "",
            val isFormValid: Boolean = false,
            val isUserValid: Boolean = false,

            val isVerificationResendSuccess: Boolean = false
    ) : BaseViewModel.ApplicationViewState

    /**
     * onPrefixSelected takes a position Int rather than the prefix text.
     */
    interface TelmedexForgotPasswordViewModel : Architecture.ViewModel<TelmedexForgotPasswordViewState> {
        fun emailChanged(email: String?)
        fun phoneChanged(phone: String?)
        fun selectedType(type: Int)
        fun onPrefixSelected(position: Int)
        fun sendValidateRequest()
    }

    /**
     * Both resetPassword parameters default to null, so callers pass either an email or a phone
     * number by name. The signature itself does not require exactly one of them.
     */
    interface TelmedexResetPasswordUseCase : Architecture.UseCase {
        fun validatePhone(prefix:String,phoneNumber: String): Completable
        fun resetPassword(email: String? = null, phoneNumber: String? = null): Completable
    }

    interface TelmedexResendVerificationUseCase : Architecture.UseCase {
        fun resendVerification(email: String): Completable
    }

    /**
     * Renders TelmedexResetPasswordViewState rather than a state type of its own.
     */
    interface TelmedexResendVerificationView : Architecture.Screen<TelmedexResendVerificationPresenter>, BaseView {
        fun render(state: TelmedexResetPasswordViewState)
        fun emailChanged(): Observable<String>
        fun requestToolbarFocus()
        fun resendVerificationPressed(): Observable<Any>
        fun hideKeyboard()
    }

    interface TelmedexResendVerificationPresenter : Architecture.Presenter

    /**
     * Publishes the same state type that its view renders.
     */
    interface TelmedexResendVerificationViewModel : Architecture.ViewModel<TelmedexResetPasswordViewState> {
        fun emailChanged(email: String)
        fun rendered()
        fun resendVerification()
    }

    interface TelmedexConfirmationResendVerificationView : Architecture.Screen<TelmedexConfirmationResendVerificationPresenter>, BaseView {
        fun buttonContinuePressed(): Observable<Any>
    }

    interface TelmedexConfirmationResendVerificationPresenter : Architecture.Presenter

    /**
     * These error results both wrap a Throwable, and their types tell a failed resend apart from a
     * failed retry.
     */
    class ActivateAccountSuccessResult: SuccessResult()
    class ActivateAccountResendErrorResult(cause: Throwable): ErrorResult(cause)
    class ActivateAccountRetryErrorResult(cause: Throwable): ErrorResult(cause)

    /**
     * The fully qualified name points to the same SuccessResult that is imported above.
     */
    class ChangePasswordSuccessResult: com.talronor.clm.mobileapp.core.presentation.SuccessResult()

    /**
     * Both password-validity flags start true, and passwordPolicyList starts empty, so a fresh
     * state holds no policy rules.
     */
    data class TelmedexChangePasswordLinkViewState(
            override val stateNetwork: String? = "",
            override val stateSync: String? = "",
            val newPassword: String = "",
            val newConfirmPassword: String = "",
            val isValidNewPassword: Boolean = true,
            val isValidConfirmNewPassword: Boolean = true,
            val isSuccessChangePassword: Boolean = false,
            val showErrors: Boolean = true,
            val showProgress: Boolean = false,
            val newPasswordErrorMessage: String? = "",
            val passwordPolicyList: List<PasswordPolicy> = emptyList()
    ) : BaseViewModel.ApplicationViewState
}
