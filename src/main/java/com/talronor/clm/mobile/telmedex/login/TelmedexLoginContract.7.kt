package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable

interface TelmedexLoginContract {

    companion object {
        const val USER_BIOMETRIC_PERMISSION = "USER_BIOMETRIC_PERMISSION"
        const val USER_DEVICE_IMEI = "USER_DEVICE_IMEI"
    }

    /**
     * `isValidEmail` and `isValidPhone` default to true and the error texts to empty, so a new
     * state starts with no field marked invalid.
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
        companion object {

            /**
             * Values for the `type` field of the state and for `selectedType`; a fresh state has
             * type 0, so email is the default choice.
             */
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
        fun getSelectedType(): Int
        /**
         * Position is an index into the state's `prefixList`.
         */
        fun onPrefixSelected(position: Int)
    }

    interface TelmedexConfirmationForgotPasswordViewModel :
        Architecture.ViewModel<TelmedexConfirmationForgotPasswordViewState>{
        fun getType(): Int
    }

    /**
     * Type defaults to -1, which matches none of `EMAIL_TYPE`, `PHONE_TYPE` or `LIMIT_EXCEEDED`.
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
        fun getTransfer(): TelmedexForgotPasswordTransfer

        /**
         * Every parameter has a default, so a bare `sendResetRequest()` sends no token and has all
         * three flags false.
         */
        fun sendResetRequest(token: String? = null, isAgain: Boolean = false, isFirst: Boolean = false, isCaptchaCheckRequired: Boolean = false)

        fun passwordChanged(password : String)

        fun confirmPasswordChanged(confirmPassword : String)

        fun onSmsCodeChanged(smsCode : String)

        fun login()
    }
}
