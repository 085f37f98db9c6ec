package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable
import java.io.Serializable

interface TelmedexLoginContract{
    interface TelmedexSetNewPasswordView : Architecture.Screen<TelmedexSetNewPasswordPresenter>,
        BaseView {
        fun render(viewState: TelmedexSetNewPasswordViewState)

        fun passwordChanged(): Observable<String>
        fun confirmPasswordChanged(): Observable<String>
        fun buttonPressed(): Observable<Any>
        fun validatePasswordChanges(): Observable<Boolean>

        fun goToPreviousPage()
        fun hideKeyboard()

        fun renderButton(isVisible: Boolean)
        fun renderProgress(isVisible: Boolean)
        fun showBlankScreen(show: Boolean)
    }

    interface TelmedexSetNewPasswordPresenter : Architecture.Presenter {
        fun onPreviousScreen()
    }

    /**
     * State passed to render(). The var fields can be changed in place, and because a data class
     * compares all constructor properties, such a change also alters equals and hashCode.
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
     * Java serialization works for this class because every field is a String or an enum, and both
     * types are serializable.
     */
    class TelmedexForgotPasswordTransfer(
        val token: String = "",
        val prefix: String = "",
        val phoneNumber: String = "",
        val direction : TelmedexResetPasswordDirection = TelmedexResetPasswordDirection.UNDEFINED
    ): Serializable

    /**
     * UNDEFINED is the default direction in both the view state and the transfer when no direction
     * is given.
     */
    enum class TelmedexResetPasswordDirection{
        UNDEFINED, EMAIL, PHONE
    }
}
