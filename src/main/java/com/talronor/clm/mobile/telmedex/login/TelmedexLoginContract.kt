/*
 * Declares the contracts for a set of login-related screens: first login, login again, mobile
 * verification, biometric opt-in, reset and forgot password, set new password, change password by
 * link and resend verification. Most screens are split into a View that exposes user input as
 * RxJava Observables and takes a state in render, a Presenter, and a ViewModel that owns a
 * data-class view state. Use cases and the repository return Single or Completable, so results
 * arrive when the caller subscribes. TelmedexLoginData carries values between screens: it is
 * turned into JSON with Moshi and read back into each screen's starting state by the converters in
 * its companion. Typed routes and SuccessResult or ErrorResult subclasses describe where
 * navigation goes and how operations ended.
 */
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
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.squareup.moshi.Moshi
import java.io.IOException
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import java.io.Serializable
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract

/**
 * Acts as a namespace for nested types. Its companion constants are read as
 * TelmedexLoginContract.USER_DEVICE_IMEI without any instance.
 */
interface TelmedexLoginContract {

    /**
     * Extends the base login use case with account operations. changePassword and getLoginDetails
     * have exactly the repository's signatures, so an implementation can hand those calls straight
     * through.
     */
    interface TelmedexLoginUseCase : LoginContract.LoginUseCase {
        fun changePassword(changePasswordData: TelmedexLoginDataContract.Request.TelmedexChangePasswordData): Single<TelmedexLoginDataContract.Response.TelmedexResetPasswordByMailModel>
        /**
         * decryptPassword takes no arguments, so what it decrypts must come from state the
         * implementation holds. encryptPassword emits no value and only completes or fails, so
         * nothing encrypted is returned to the caller.
         */
        fun decryptPassword(): Single<String>
        fun encryptPassword(username: String, password: String): Completable
        /**
         * All three lookup keys are nullable, so one call shape serves both an email lookup and a
         * mobile-plus-prefix lookup; callers pass null for the keys they don't use.
         */
        fun getLoginDetails(email: String?, mobile: String?, mobilePrefix: String?): Single<TelmedexLoginDataContract.Response.TelmedexLoginDetailsModel>
        /**
         * Takes only the raw token. The repository's activateAccount takes
         * TelmedexActivationAccountData, so an implementation has to build that request from this
         * string.
         */
        fun activateAccount(token: String): Completable
        /**
         * Unlike the other members this returns at once rather than through Rx, and its nullable
         * type makes callers handle the case where no user data is present.
         */
        fun getUserData(): UserLoginDetails?
        fun loginAsGuest(): Completable
        /**
         * Takes a string that is already encrypted, in contrast to encryptPassword, which takes
         * the plain username and password.
         */
        fun setUserEncryptedPassword(userEncryptedPassword: String): Completable
    }

    /**
     * Data-layer counterpart of TelmedexLoginUseCase. activateAccount here takes a request object
     * instead of a token string.
     */
    interface TelmedexLoginRepository : LoginContract.LoginRepository {
        fun changePassword(changePasswordData: TelmedexLoginDataContract.Request.TelmedexChangePasswordData): Single<TelmedexLoginDataContract.Response.TelmedexResetPasswordByMailModel>
        fun getLoginDetails(email: String?, mobile: String?, mobilePrefix: String?): Single<TelmedexLoginDataContract.Response.TelmedexLoginDetailsModel>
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
         * Screens that don't override this return Observable.never(), so a subscriber gets no
         * events and no completion, and the biometric path stays inert there.
         */
        fun biometricPressed(): Observable<Any> = Observable.never()
        fun languagePressed(): Observable<Any>
        fun loginChanged(): Observable<String>
        fun dimBackground()
        fun undimBackground()
        fun phoneChanged(): Observable<String>
        fun helpPressed(): Observable<Any>
        /**
         * Read on demand, while the phone digits arrive as a stream from phoneChanged. A presenter
         * needs both to build a full number.
         */
        fun getPrefixSpinnerCode(): String
        /**
         * The view receives a language code as a String, while the view model's setSelectedLang
         * takes a ClmLanguage, so whoever bridges the two must map between them.
         */
        fun setSelectedLang(code: String)

    }

    /**
     * Most members share a name and argument with a member of TelmedexLoginViewModel
     * (onPrefixSelected, selectedType, afterChangedLanguage, setBiometricPermission, clearPrefix),
     * so a presenter can forward them one to one.
     */
    interface TelmedexLoginPresenter : LoginContract.LoginPresenter {
        fun getState(): TelmedexLoginViewState
        /**
         * Takes no argument, unlike the view model's prefixChanged(newPrefixCode). The new code
         * therefore has to be read from elsewhere, for example the view's getPrefixSpinnerCode.
         */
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
        /**
         * Nullable and read-only through this interface, so callers can only check or read a
         * token, never set one.
         */
        val confirmationEmailToken: String?
        fun prefixChanged(newPrefixCode: String)
        fun isLoginValid(): Boolean
        fun showLoginButton(): Boolean
        /**
         * The Boolean tells the view model which login field the continue action applies to,
         * because the view's continuePressed stream carries no data.
         */
        fun continuePressed(emailLogin: Boolean)
        fun biometricPressed()
        fun onPrefixSelected(position: Int)
        fun selectedType(type: Int)
        fun getLanguage(): String?
        fun setSelectedLang(language: ClmLanguage)
        fun afterChangedLanguage()
        fun setBiometricPermission(granted: Boolean)
        fun clearPrefix()
    }

    /**
     * Same base presenter type as TelmedexLoginView, so presenter members beyond
     * LoginContract.LoginPresenter are not reachable from the screen.
     */
    interface TelmedexLoginAgainView : Architecture.Screen<LoginContract.LoginPresenter>, BaseView {
        fun render(state: TelmedexLoginAgainViewState)
        fun hideKeyboard()
        fun loginPressed(): Observable<Any>
        /**
         * The same Observable.never() default as on TelmedexLoginView applies, so this screen
         * emits no biometric presses unless it overrides it.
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
        /**
         * Typed String?, which matches the parameter of deserializeLoginData, so this value can be
         * passed straight in to rebuild a TelmedexLoginData.
         */
        val loginDataJson: String?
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
        /**
         * State is exposed as a property here, where the other presenters in this contract use a
         * getState() function.
         */
        val state: TelmedexLoginVerifyMobileViewState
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
        val loginDataJson: String?
    }

    /**
     * The view offers both enable and skip presses, while TelmedexLoginBiometricViewModel declares
     * only biometricPressed.
     */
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
        val loginDataJson: String?
    }

    /**
     * BOTH is a value of its own and not a mix of LOGIN and PASSWORD, so a when over this enum
     * must handle it apart.
     */
    enum class LoginFieldType {
        LOGIN,
        PASSWORD,
        NONE,
        BOTH
    }

    /**
     * Starting values: isValidEmail and isValidPhone are true, isValidPassword is false, type is
     * 1, fieldType is NONE, and loginMethod is EMAIL.
     */
    data class TelmedexLoginViewState(
            override val stateNetwork: String? = "",
            override val stateSync: String? = "",
            val fieldType: LoginFieldType = LoginFieldType.NONE,
            val customerId: String? = "",
            val fullyEnrolled: Boolean? = false,
            val firstName: String? = "",
            val lastName: String? = "",
            val loginSuccessful: Boolean = false,
            var username: String = "",
            var password: String = "",
            var detailsDownloaded: Boolean = false,
            val message: String? = null,
            val showProgress: Boolean = false,
            val showInternalError: Boolean = false,
            val captchaToken: String? = null,
            val loginMethod: LoginMethod = LoginMethod.EMAIL,
            val supportBiometric: Boolean = false,
            val userLogin: String = "",
            val hasEncryptedPassword: Boolean = false,
            val grantedUserBiometricPermission: Boolean? = null,
            val biometricPermissionCheckBoxValue: Boolean = false,
            var type: Int = 1,
            val prefixList: List<Dictionary> = listOf(),
            var prefixNumber: String = "",
            var emailPattern: String = "",
            var phonePattern: String = "",
            var isValidPassword:Boolean = false,
            var isValidEmail:Boolean = true,
            var hasEmailBeenInitialized:Boolean = false,
            var emailErrorMessage:String = "",
            var isValidPhone:Boolean = true,
            var showButton:Boolean = false,
            val showBiometricDialogAutomatically: Boolean = true,
            var phoneNumber: String = "",
            val languageList: List<ClmLanguage> = listOf(),
            var selectedLanguageCode : String? ="",
            var languageSaved: Boolean = false,
            var selectedLanguageName: String? = "",
            val isResetedTimestamps: Boolean = false,
            val loginError: Boolean = false
    ) : BaseViewModel.ApplicationViewState

    /**
     * Both the login and login-again view states start with EMAIL.
     */
    enum class LoginMethod {
        EMAIL,
        BIOMETRIC
    }

    /**
     * Each constant's value is the same text as its name. Any change to a value changes the string
     * that every reader of the constant uses.
     */
    companion object {
        const val USER_DEVICE_IMEI: String = "USER_DEVICE_IMEI"
        const val USER_BIOMETRIC_PERMISSION: String = "USER_BIOMETRIC_PERMISSION"
    }

    /**
     * convertToLoginAgainViewState fills only username, so a state built that way keeps its
     * defaults: empty password, EMAIL method, fullLogin true and no progress.
     */
    data class TelmedexLoginAgainViewState(
        override val stateNetwork: String? = "",
        override val stateSync: String? = "",
        val showProgress: Boolean = false,
        var username: String = "",
        val userLogin: String = "",
        var password: String = "",
        var isValidPassword: Boolean = false,
        val loginMethod: LoginMethod = LoginMethod.EMAIL,
        val loginSuccessful: Boolean = false,
        val hasEncryptedPassword: Boolean = false,
        var showInternalError: Boolean = false,
        var showButton: Boolean = false,
        val supportBiometric: Boolean = false,
        val showBiometricDialogAutomatically: Boolean = true,
        val message: String? = null,
        val fullLogin: Boolean = true,
    ) : BaseViewModel.ApplicationViewState

    /**
     * route holds an Int in the same scheme as TelmedexLoginData.route, and its default 0 equals
     * CREATE_ROUTE. type also defaults to 0 here, while TelmedexLoginViewState.type starts at 1.
     */
    data class TelmedexLoginVerifyMobileViewState(
        override val stateNetwork: String? = "",
        override val stateSync: String? = "",
        val showProgress: Boolean = false,
        var username: String = "",
        val email: String = "",
        var phoneNumber: String = "",
        var prefixNumber: String = "",
        var phonePattern: String = "",
        val prefixList: List<Dictionary> = emptyList(),
        var isValidPhone: Boolean = true,
        var showInternalError: Boolean = false,
        var showButton: Boolean = false,
        var type: Int = 0,
        var route: Int = 0,
        val message: String? = null,
        val customerId: String? = null,
        val fullyEnrolled: Boolean? = false,
        val firstName: String? = "",
        val lastName: String? = "",
        val detailsDownloaded: Boolean = false
    ) : BaseViewModel.ApplicationViewState

    /**
     * convertToLoginBiometricViewState sets only username and password, so isBiometricSuccessful
     * and hasEncryptedPassword start false.
     */
    data class TelmedexLoginBiometricViewState(
        override val stateNetwork: String? = "",

        override val stateSync: String? = "",

        var username: String = "",
        var password: String = "",
        var isBiometricSuccessful: Boolean = false,
        var hasEncryptedPassword: Boolean = false
    ) : BaseViewModel.ApplicationViewState

    

    /**
     * Every field is a var with a default, so the class can be built empty and filled step by step
     * before it is serialized. type, route and enrollmentType default to EMAIL_TYPE, CREATE_ROUTE
     * and FULLY_ENROLLED, which are all 0.
     */
    data class TelmedexLoginData(
        var customerId: String? = null,
        var firstName: String? = "",
        var lastName: String? = "",
        var username: String = "",
        var email: String = "",
        var password: String = "",
        var type: Int = EMAIL_TYPE,
        var route: Int = CREATE_ROUTE,
        var enrollmentType: Int = FULLY_ENROLLED
    ) {
        /**
         * The three pairs of constants reuse the values 0 and 1. A raw Int therefore shows its
         * meaning only through the field that holds it; for example, 1 is PHONE_TYPE,
         * ACTIVATE_ROUTE or QUICK_ENROLLED.
         */
        companion object {
            const val EMAIL_TYPE = 0
            const val PHONE_TYPE = 1
            const val CREATE_ROUTE = 0
            const val ACTIVATE_ROUTE = 1
            const val FULLY_ENROLLED = 0
            const val QUICK_ENROLLED = 1

            /**
             * Builds a fresh Moshi instance and adapter on each call. The output is the JSON text
             * that deserializeLoginData reads back.
             */
            fun serializeLoginData(state: TelmedexLoginData): String {
                val moshi = Moshi.Builder().build()
                val jsonAdapter = moshi.adapter(TelmedexLoginData::class.java)
                return jsonAdapter.toJson(state)
            }

            /**
             * The default argument is the empty string, so calling with no argument goes down the
             * IOException path noted below. Pass text produced by serializeLoginData.
             */
            @Throws(IOException::class)
            fun deserializeLoginData(stateJson: String? = ""): TelmedexLoginData {
                val moshi = Moshi.Builder().build()
                val jsonAdapter = moshi.adapter(TelmedexLoginData::class.java)
                // A null argument becomes the text "null", which Moshi reads as JSON null, so a
                // default TelmedexLoginData is returned. Input that is empty or cut short throws an
                // IOException instead.
                return jsonAdapter.fromJson(stateJson.toString()) ?: TelmedexLoginData()
            }

            /**
             * Copies only username. Password and every other field of data are dropped.
             */
            fun convertToLoginAgainViewState(data: TelmedexLoginData): TelmedexLoginContract.TelmedexLoginAgainViewState {
                return TelmedexLoginContract.TelmedexLoginAgainViewState(username = data.username)
            }

            /**
             * Carries username, email and route. phoneNumber, prefix and type start from their
             * defaults, so the mobile screen begins with an empty number.
             */
            fun convertToLoginVerifyMobileViewState(data: TelmedexLoginData): TelmedexLoginContract.TelmedexLoginVerifyMobileViewState {
                return TelmedexLoginContract.TelmedexLoginVerifyMobileViewState(
                    username = data.username,
                    email = data.email,
                    route = data.route
                )
            }

            /**
             * Carries the username and password fields of data into the biometric state.
             */
            fun convertToLoginBiometricViewState(data: TelmedexLoginData): TelmedexLoginContract.TelmedexLoginBiometricViewState {
                return TelmedexLoginContract.TelmedexLoginBiometricViewState(
                    username = data.username,
                    password = data.password
                )
            }

            /**
             * A blank username takes the else branch, which leaves prefix and phoneNumber empty.
             * firstName, lastName, email, customerId and enrollmentType are copied in both
             * branches.
             */
            fun convertToEnrollViewState(data: TelmedexLoginData): TelmedexEnrollContract.TelmedexEnrollViewState {
                if (data.username.isNotBlank()) {
                    // username is stored as "<type>||<value>"
                    val usernameType = data.username.split("\\|\\|".toRegex())[0]
                    // A non-blank username must contain the "||" separator, or index 1 does not
                    // exist and an IndexOutOfBoundsException is thrown. Example: "x||y" gives
                    // prefix "x" and phoneNumber "y", while "a||b||c" gives "a" and "b" and drops
                    // "c".
                    val usernameValue = data.username.split("\\|\\|".toRegex())[1]
                    return TelmedexEnrollContract.TelmedexEnrollViewState(
                        firstName = data.firstName,
                        lastName = data.lastName,
                        prefix = usernameType,
                        phoneNumber = usernameValue,
                        email = data.email,
                        customerId = data.customerId,
                        enrollmentType = data.enrollmentType
                    )
                } else {
                    return TelmedexEnrollContract.TelmedexEnrollViewState(
                        firstName = data.firstName,
                        lastName = data.lastName,
                        prefix = "",
                        phoneNumber = "",
                        email = data.email,
                        customerId = data.customerId,
                        enrollmentType = data.enrollmentType
                    )
                }
            }
        }
    }

    /**
     * Two cases for an already-used number. The listener below takes no value of this type, so
     * whoever shows the dialog has to track which case applies.
     */
    enum class TelmedexExistingNumberType {
        FULL_ENROLL, QUICK_ENROLL
    }

    interface TelmedexExistingNumberListener {
        fun onDialogBackPressed()
        fun onContinueClicked()
        fun onHelpClicked()
    }

    

    /**
     * Also serves as the state type of TelmedexResendVerificationView and its view model, so any
     * change here affects both the reset and the resend flows.
     */
    data class TelmedexResetPasswordViewState(
            override val stateNetwork: String? = "",
            override val stateSync: String? = "",
            val email: String = "",
            val message: String? = null,
            val showProgress: Boolean = false,
            val isValidEmail: Boolean = true,
            val errorMessageForMailField: Boolean = false,
            val resetPasswordSuccessful: Boolean = false
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexResetPasswordViewModel : Architecture.ViewModel<TelmedexResetPasswordViewState> {

        fun emailChanged(email: String)
        fun resetPassword()
        fun rendered()
    }

    /**
     * These presenters add nothing to Architecture.Presenter. The views that use them only
     * subscribe to streams and render.
     */
    interface TelmedexResetPasswordPresenter : Architecture.Presenter

    interface TelmedexResetPasswordView : Architecture.Screen<TelmedexResetPasswordPresenter>, BaseView {
        fun resetPasswordPressed(): Observable<Any>
        fun emailChanged(): Observable<String>
        fun render(state: TelmedexResetPasswordViewState)
        fun hideKeyboard()
        fun requestToolbarFocus()
    }

    interface TelmedexConfirmationResetPasswordPresenter : Architecture.Presenter

    interface TelmedexConfirmationResetPasswordView: Architecture.Screen<TelmedexConfirmationResetPasswordPresenter>, BaseView {
        fun buttonContinuePressed(): Observable<Any>
    }

    /**
     * Extends LoginContract.LoginView rather than Architecture.Screen, so it takes on all members
     * of the base login view and adds its own.
     */
    interface TelmedexRefreshLoginView : LoginContract.LoginView {
        fun render(state: TelmedexLoginViewState)
        fun resendActivationPressed(): Observable<Any>
        /**
         * Emits an Int, not a code String like the other prefix inputs here, which matches the
         * position parameter of onPrefixSelected.
         */
        fun prefixChanged(): Observable<Int>
        fun phoneChanged(): Observable<String>
        fun requestToolbarFocus()
    }

    interface TelmedexRefreshLoginPresenter : LoginContract.LoginPresenter

    /**
     * Reuses TelmedexLoginViewState instead of having its own state type, so fields added there
     * become visible to this flow too.
     */
    interface TelmedexRefreshLoginViewModel : Architecture.ViewModel<TelmedexLoginViewState> {
        fun loginChanged(login: String)
        fun passwordChanged(password: String)
        fun loginWithSocial(socialDomain: String)
        fun isLoginPasswordValid(): Boolean
        fun biometricPressed()
        fun login()
        fun loginWithCaptcha(token: String)
    }

    interface TelmedexChangePasswordLinkView : Architecture.Screen<TelmedexChangePasswordLinkPresenter>, BaseView {
        fun render(state: TelmedexChangePasswordLinkViewState)
        fun newPasswordChanged(): Observable<String>
        fun newConfirmPasswordChanged(): Observable<String>
        fun onChangePasswordPressed(): Observable<Any>
        fun hideKeyboard()
        fun requestToolbarFocus()
    }

    interface TelmedexChangePasswordLinkPresenter : Architecture.Presenter {
        /**
         * Exposed as a property, so readers get whatever state object the presenter holds when
         * they read it.
         */
        val state: TelmedexChangePasswordLinkViewState
    }

    interface TelmedexChangePasswordLinkViewModel : Architecture.ViewModel<TelmedexChangePasswordLinkViewState> {
        fun onChangePassword()
        fun rendered()
        fun newPasswordChanged(it: String)
        fun newConfirmPasswordChanged(it: String)
    }

    interface TelmedexForgotPasswordViewModel : Architecture.ViewModel<TelmedexForgotPasswordViewState> {
        fun emailChanged(email: String)
        fun phoneChanged(phone: String)
        fun selectedType(type: Int)
        fun onPrefixSelected(position: Int)
        fun sendValidateRequest()
    }

    interface TelmedexResetPasswordUseCase : Architecture.UseCase {
        fun validatePhone(prefix:String,phoneNumber: String): Completable
        /**
         * Both arguments default to null, so callers name the one that applies. Overriding
         * implementations cannot declare other defaults in Kotlin, so these defaults hold for
         * every call made through this type.
         */
        fun resetPassword(email: String? = null, phoneNumber: String? = null): Completable
    }

    interface TelmedexResendVerificationUseCase : Architecture.UseCase {
        fun resendVerification(email: String): Completable
    }

    interface TelmedexResendVerificationView : Architecture.Screen<TelmedexResendVerificationPresenter>, BaseView {
        fun render(state: TelmedexResetPasswordViewState)
        fun emailChanged(): Observable<String>
        fun requestToolbarFocus()
        fun resendVerificationPressed(): Observable<Any>
        fun hideKeyboard()
    }

    interface TelmedexResendVerificationPresenter : Architecture.Presenter

    /**
     * Shares TelmedexResetPasswordViewState with the reset flow. Its fields for email, progress
     * and validity serve resend as well.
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
     * Carries no fields, so results are told apart by type, as with the other result classes here.
     */
    class ActivateAccountSuccessResult: SuccessResult()
    /**
     * Resend and Retry both wrap a cause and differ only in class, so a handler must check the
     * type to pick a reaction.
     */
    class ActivateAccountResendErrorResult(cause: Throwable): ErrorResult(cause)
    class ActivateAccountRetryErrorResult(cause: Throwable): ErrorResult(cause)

    /**
     * Refers by full name to the same SuccessResult that is imported above.
     */
    class ChangePasswordSuccessResult: com.talronor.clm.mobileapp.core.presentation.SuccessResult()

    /**
     * Both validity flags and showErrors start true, so a freshly built state reports both
     * password fields as valid until something sets them false.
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
            val passwordPolicyList: List<PasswordPolicy> = emptyList(),
            val isConfirmPasswordIncorrect: Boolean = false
    ) : BaseViewModel.ApplicationViewState

    

    /**
     * isValid starts false, while isValidEmail and isValidPhone start true. The whole form is not
     * accepted until validation has run, yet no field error shows at first.
     */
    data class TelmedexForgotPasswordViewState (
        override val stateNetwork: String? = "",
        override val stateSync: String? = "",

        val showProgress: Boolean = false,

        var emailPattern: String = "",

        var phonePattern: String = "",
        val prefixList: List<Dictionary> = emptyList(),
        val showInternalError: Boolean = false,
        var email: String = "",
        var prefixNumber: String = "",
        var phoneNumber: String = "",
        var type: Int = 0,
        val isValid: Boolean = false,
        val isValidEmail: Boolean = true,
        val emailError: String = "",
        val isValidPhone: Boolean = true,
        val phoneError: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexForgotPasswordView : Architecture.Screen<TelmedexForgotPasswordPresenter>,
        BaseView {
        /**
         * EMAIL_TYPE and PHONE_TYPE have the same values as the constants in TelmedexLoginData but
         * are declared on their own, so changing one pair leaves the other as it is.
         * LIMIT_EXCEEDED adds a third value, 2.
         */
        companion object {

            const val EMAIL_TYPE = 0
            const val PHONE_TYPE = 1
            const val LIMIT_EXCEEDED = 2
        }

        fun setPhoneNumber(phoneNumber: String)

        fun emailChanged(): Observable<String>
        fun phoneChanged(): Observable<String>
        fun sendPressed(): Observable<Any>

        fun render(state: TelmedexForgotPasswordViewState)
        fun hideKeyboard()
    }

    interface TelmedexForgotPasswordPresenter : Architecture.Presenter {

        fun selectedType(type: Int)
        /**
         * Pairs with selectedType, so callers can read back the type last set through the
         * presenter.
         */
        fun getSelectedType(): Int
        fun onPrefixSelected(position: Int)
    }

    interface TelmedexConfirmationForgotPasswordViewModel :
        Architecture.ViewModel<TelmedexConfirmationForgotPasswordViewState>{
        val type: Int
    }

    /**
     * type defaults to -1, which is none of 0, 1 or 2, so a state that never received a type can
     * be told apart from every known type.
     */
    data class TelmedexConfirmationForgotPasswordViewState (
        override val stateNetwork: String? = "",
        override val stateSync: String? = "",
        val type: Int = -1
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexConfirmationForgotPasswordPresenter : Architecture.Presenter

    interface TelmedexConfirmationForgotPasswordView : Architecture.Screen<TelmedexConfirmationForgotPasswordPresenter>,
        BaseView {

        fun buttonPressed():Observable<Any>

        fun render(state: TelmedexConfirmationForgotPasswordViewState)
    }

    interface TelmedexSetNewPasswordViewModel : Architecture.ViewModel<TelmedexSetNewPasswordViewState> {
        val transfer: TelmedexForgotPasswordTransfer

        /**
         * Every parameter has a default, so a call with no arguments sends a request with no token
         * and all flags false. As with any interface method, overrides take these defaults and
         * cannot change them.
         */
        fun sendResetRequest(token: String? = null, isAgain: Boolean = false, isFirst: Boolean = false, isCaptchaCheckRequired: Boolean = false)

        fun passwordChanged(password : String)

        fun confirmPasswordChanged(confirmPassword : String)

        fun onSmsCodeChanged(smsCode : String)

        fun login()
    }

    interface TelmedexSetNewPasswordView : Architecture.Screen<TelmedexSetNewPasswordPresenter>,
        BaseView {
        fun render(viewState: TelmedexSetNewPasswordViewState)

        fun passwordChanged(): Observable<String>
        fun confirmPasswordChanged(): Observable<String>
        fun buttonPressed(): Observable<Any>
        fun validatePasswordChanges(): Observable<Boolean>

        fun goToPreviousPage()
        fun hideKeyboard()

        /**
         * Button and progress visibility can be changed through these calls without building a
         * whole new view state for render.
         */
        fun renderButton(isVisible: Boolean)
        fun renderProgress(isVisible: Boolean)
        fun showBlankScreen(show: Boolean)
    }

    interface TelmedexSetNewPasswordPresenter : Architecture.Presenter {
        fun onPreviousScreen()
    }

    /**
     * token, phoneNumber, prefix and direction match the fields of TelmedexForgotPasswordTransfer
     * and have the same defaults, so a transfer maps onto this state field for field.
     */
    data class TelmedexSetNewPasswordViewState(
        override val stateNetwork: String? = "",
        override val stateSync: String? = "",
        val token: String = "",
        val phoneNumber: String = "",
        val prefix: String = "",
        val direction: TelmedexResetPasswordDirection = TelmedexResetPasswordDirection.UNDEFINED,
        val captchaScores: List<Dictionary> = listOf(),
        var downloadedCaptchaScores: Boolean = false,
        val passwordPolicyList: List<PasswordPolicy> = listOf(),
        val isDefaultPolicy: Boolean = false,
        var password: String = "",
        val isValidPassword: Boolean = false,
        var confirmPassword: String = "",
        val isValidConfirmPassword: Boolean = false,
        val passwordErrorMessage: String? = "",
        val showProgress: Boolean = false,
        val isSuccessChangePassword: Boolean = false,
        var otpToken: String? = null,
        val email: String = ""
    ): BaseViewModel.ApplicationViewState

    /**
     * A plain Serializable class, not a data class, so it has no copy and no value-based equals.
     * Its fields are Strings and an enum, which Java serialization handles without extra work.
     */
    class TelmedexForgotPasswordTransfer(
        val token: String = "",
        val prefix: String = "",
        val phoneNumber: String = "",
        val direction : TelmedexResetPasswordDirection = TelmedexResetPasswordDirection.UNDEFINED
    ): Serializable

    /**
     * UNDEFINED is the default in both the transfer and the set-new-password state, so it marks a
     * value that was never set.
     */
    enum class TelmedexResetPasswordDirection{
        UNDEFINED, EMAIL, PHONE
    }

    /**
     * Serializing a route also serializes its transfer, so the payment transfer types must
     * implement Serializable too, or writing fails with NotSerializableException.
     */
    sealed class TelmedexUriRoutes : Serializable {
        class TelmedexUriSplashRegisterRoute(val id: String) : TelmedexUriRoutes()
        class TelmedexUriRegisterRoute(val id: String) : TelmedexUriRoutes()
        class TelmedexUriCheckingTransactionStatusRoute(
            val transfer: TelmedexPaymentContract.TelmedexCommonTransactionStatusTransfer
        ) : TelmedexUriRoutes()

        class TelmedexUriAddedB2CCard(val transfer: TelmedexPaymentContract.TelmedexSuccessCardAddedTransfer) :
            TelmedexUriRoutes()
    }

    /**
     * Routes without data are objects. After Java deserialization a plain Kotlin object is a new
     * instance, so match routes with is rather than by identity.
     */
    sealed class TelmedexLoginRoutes : Serializable {
        object TelmedexResendVerificationRoute : TelmedexLoginRoutes()
        class TelmedexConfirmationRoute(val type: Int) : TelmedexLoginRoutes()
        class TelmedexForgotPasswordPhoneRoute(val transfer: TelmedexForgotPasswordTransfer) :
            TelmedexLoginRoutes()

        class TelmedexOtpPhoneNumberResetPasswordRoute(val transfer: TelmedexOneTimePasswordContract.TelmedexOtpTranfer) :
            TelmedexLoginRoutes()

        object TelmedexSetNewPasswordToWalkthroughRoute : TelmedexLoginRoutes()

        class TelmedexLoginToStatusEmailConfirmationRoute(val token: String) : TelmedexLoginRoutes()
    }

    /**
     * These results carry no data and are told apart only by class. A handler needs a branch for
     * each type it cares about.
     */
    class TelmedexSuccessEmailReset : SuccessResult()

    class TelmedexSuccessPhoneReset : SuccessResult()

    class TelmedexResetPasswordByPhoneSuccessResult : SuccessResult()

    class TelmedexResetPasswordByEmailSuccessResult : SuccessResult()

    class TelmedexSetNewPasswordAndLoginSuccess : SuccessResult()

    /**
     * Declared as a SuccessResult subtype, so it travels down the same success path as the other
     * results and is told apart from them only by type.
     */
    class TelmedexExceededPasswordReset : SuccessResult()

    

}
