package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobile.telmedex.login.data.model.TelmedexLoginDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.login.LoginContract
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Contracts for the login, login-again, mobile-verification and biometric screens. Each screen has
 * a view, a presenter and a view model, and they all share the base LoginContract types.
 */
interface TelmedexLoginContract {

    interface TelmedexLoginUseCase : LoginContract.LoginUseCase {
        fun changePassword(changePasswordData: TelmedexLoginDataContract.Request.TelmedexChangePasswordData): Single<TelmedexLoginDataContract.Response.TelmedexResetPasswordByMailModel>
        /**
         * Takes no arguments, so the value to decrypt comes from state held by the implementation,
         * not from the caller.
         */
        fun decryptPassword(): Single<String>
        /**
         * Completes with no value; any result is kept by the implementation rather than handed
         * back.
         */
        fun encryptPassword(username: String, password: String): Completable
        fun getLoginDetails(email: String, mobile: String, mobilePrefix: String): Single<TelmedexLoginDataContract.Response.TelmedexLoginDetailsModel>
        /**
         * Takes only the raw token. The repository's activateAccount takes
         * TelmedexActivationAccountData, so an implementation has to build that request from this
         * string.
         */
        fun activateAccount(token: String): Completable
        /**
         * Unlike the other members, this returns its value synchronously instead of through an Rx
         * type.
         */
        fun getUserData(): UserLoginDetails
        fun loginAsGuest(): Completable
        fun setUserEncryptedPassword(userEncryptedPassword: String): Completable
    }

    interface TelmedexLoginRepository : LoginContract.LoginRepository {
        fun changePassword(changePasswordData: TelmedexLoginDataContract.Request.TelmedexChangePasswordData): Single<TelmedexLoginDataContract.Response.TelmedexResetPasswordByMailModel>
        fun getLoginDetails(email: String, mobile: String, mobilePrefix: String): Single<TelmedexLoginDataContract.Response.TelmedexLoginDetailsModel>
        fun activateAccount(activationAccountData: TelmedexLoginDataContract.Request.TelmedexActivationAccountData): Completable
        /**
         * validatePhone and resendVerification have no counterpart in TelmedexLoginUseCase, so
         * callers reach them only through the repository.
         */
        fun validatePhone(data: TelmedexLoginDataContract.Request.TelmedexPhoneVerificationData): Completable
        fun resendVerification(resendVerificationData: TelmedexLoginDataContract.Request.TelmedexResendVerificationData): Completable
    }

    /**
     * The screen is typed on the base LoginContract.LoginPresenter, not on TelmedexLoginPresenter,
     * so only base presenter members are visible through it.
     */
    interface TelmedexLoginView : Architecture.Screen<LoginContract.LoginPresenter>, BaseView {
        fun render(state: TelmedexLoginViewState)
        fun hideKeyboard()
        fun continuePressed(): Observable<Any>
        /**
         * The default never emits and never completes, so views without a biometric control need
         * not override it, and a presenter subscribed to it gets no events.
         */
        fun biometricPressed(): Observable<Any> = Observable.never()
        fun languagePressed(): Observable<Any>
        fun loginChanged(): Observable<String>
        fun dimBackground()
        fun undimBackground()
        fun phoneChanged(): Observable<String>
        fun helpPressed(): Observable<Any>
        fun getPrefixSpinnerCode(): String
        fun setSelectedLang(code: String)

    }

    interface TelmedexLoginPresenter : LoginContract.LoginPresenter {
        fun getState(): TelmedexLoginViewState
        fun onPrefixChanged()
        fun onPrefixSelected(position: Int)
        fun selectedType(type: Int)
        fun afterChangedLanguage()
        fun setBiometricPermission(granted: Boolean)
        fun clearPrefix()
    }

    interface TelmedexLoginViewModel : Architecture.ViewModel<TelmedexLoginViewState> {
        fun phoneChanged(phone: String)
        fun loginChanged(login: String)
        fun getConfirmationEmailToken(): String
        fun prefixChanged(newPrefixCode: String)
        fun isLoginValid(): Boolean
        fun showLoginButton(): Boolean
        /**
         * The flag chooses between the email login and the phone login when continuing.
         */
        fun continuePressed(emailLogin: Boolean)
        fun biometricPressed()
        fun onPrefixSelected(position: Int)
        fun selectedType(type: Int)
        fun getLanguage(): String
        fun setSelectedLang(language: ClmLanguage)
        fun afterChangedLanguage()
        fun setBiometricPermission(granted: Boolean)
        fun clearPrefix()
    }

    interface TelmedexLoginAgainView : Architecture.Screen<LoginContract.LoginPresenter>, BaseView {
        fun render(state: TelmedexLoginAgainViewState)
        fun hideKeyboard()
        fun loginPressed(): Observable<Any>
        /**
         * The default never emits and never completes, so a presenter can subscribe to it whether
         * or not the screen has a biometric control.
         */
        fun biometricPressed(): Observable<Any> = Observable.never()
        fun passwordChanged(): Observable<String>
        fun resetPasswordPressed(): Observable<Any>
    }

    interface TelmedexLoginAgainPresenter : LoginContract.LoginPresenter {
        fun getState(): TelmedexLoginAgainViewState
    }

    interface TelmedexLoginAgainViewModel : Architecture.ViewModel<TelmedexLoginAgainViewState> {
        fun passwordChanged(password: String)
        fun isLoginPasswordValid(): Boolean
        fun showLoginButton(): Boolean
        fun login()
        fun biometricPressed()
        fun getLoginDataJson(): String
    }

    interface TelmedexLoginVerifyMobileView : Architecture.Screen<LoginContract.LoginPresenter>, BaseView {
        fun render(state: TelmedexLoginVerifyMobileViewState)
        fun renderActivateRoute(email: String)
        fun renderCreateRoute(email: String)
        fun submitPressed(): Observable<Any>
        fun phoneChanged(): Observable<String>
        fun helpPressed(): Observable<Any>
        fun getPrefixSpinnerCode(): String
        fun dimBackground()
        fun undimBackground()
    }

    interface TelmedexLoginVerifyMobilePresenter : LoginContract.LoginPresenter {
        fun getState(): TelmedexLoginVerifyMobileViewState
        fun onPrefixChanged()
        fun onPrefixSelected(position: Int)
    }

    interface TelmedexLoginVerifyMobileViewModel : Architecture.ViewModel<TelmedexLoginVerifyMobileViewState> {
        fun phoneChanged(phone: String)
        fun prefixChanged(newPrefixCode: String)
        fun isLoginValid(): Boolean
        fun showLoginButton(): Boolean
        fun continuePressed()
        fun onPrefixSelected(position: Int)
        fun getLoginDataJson(): String
    }

    interface TelmedexLoginBiometricView : Architecture.Screen<LoginContract.LoginPresenter>, BaseView {
        fun render(state: TelmedexLoginBiometricViewState)
        fun enablePressed(): Observable<Any>
        fun skipPressed(): Observable<Any>
    }

    interface TelmedexLoginBiometricPresenter : LoginContract.LoginPresenter {
        fun getState(): TelmedexLoginBiometricViewState
    }

    interface TelmedexLoginBiometricViewModel : Architecture.ViewModel<TelmedexLoginBiometricViewState> {
        fun biometricPressed()
        fun getLoginDataJson(): String
    }



    /**
     * BOTH and NONE sit beside the single-field values LOGIN and PASSWORD.
     */
    enum class LoginFieldType {
        LOGIN,
        PASSWORD,
        NONE,
        BOTH
    }

    /**
     * Every property is private, so other classes cannot read fields directly off the state.
     * Starting values: isValidEmail and isValidPhone are true, isValidPassword is false, type is
     * 1, fieldType is NONE, and loginMethod is EMAIL.
     */
    data class TelmedexLoginViewState(
            private val stateNetwork: String? = "",
            private val stateSync: String? = "",
            private val fieldType: LoginFieldType = LoginFieldType.NONE,
            private val customerId: String? = "",
            private val fullyEnrolled: Boolean? = false,
            private val firstName: String? = "",
            private val lastName: String? = "",
            private val loginSuccessful: Boolean = false,
            private var username: String = "",
            private var password: String = "",
            private var detailsDownloaded: Boolean = false,
            private val message: String? = null,
            private val showProgress: Boolean = false,
            private val showInternalError: Boolean = false,
            private val captchaToken: String? = null,
            private val loginMethod: LoginMethod = LoginMethod.EMAIL,
            private val supportBiometric: Boolean = false,
            private val userLogin: String = "",
            private val hasEncryptedPassword: Boolean = false,
            private val grantedUserBiometricPermission: Boolean? = null,
            private val biometricPermissionCheckBoxValue: Boolean = false,
            private var type: Int = 1,
            private val prefixList: List<Dictionary> = listOf(),
            private var prefixNumber: String = "",
            private var emailPattern: String = "",
            private var phonePattern: String = "",
            private var isValidPassword:Boolean = false,
            private var isValidEmail:Boolean = true,
            private var hasEmailBeenInitialized:Boolean = false,
            private var emailErrorMessage:String = "",
            private var isValidPhone:Boolean = true,
            private var showButton:Boolean = false,
            private val showBiometricDialogAutomatically: Boolean = true,
            private var phoneNumber: String = "",
            private val languageList: List<ClmLanguage> = listOf(),
            private var selectedLanguageCode : String? ="",
            private var languageSaved: Boolean = false,
            private var selectedLanguageName: String? = "",
            private val isResetedTimestamps: Boolean = false

    ) : BaseViewModel.ApplicationViewState



    enum class LoginMethod {
        EMAIL,
        BIOMETRIC
    }

    /**
     * Each value is identical to its constant's name, and any code that matches on these strings
     * depends on that exact text.
     */
    companion object {
        const val USER_DEVICE_IMEI: String = "USER_DEVICE_IMEI"
        const val USER_BIOMETRIC_PERMISSION: String = "USER_BIOMETRIC_PERMISSION"
    }
}
