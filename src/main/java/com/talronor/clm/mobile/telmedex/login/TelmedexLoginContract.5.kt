package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import java.io.IOException

interface TelmedexLoginContract {
    companion object {
        const val USER_DEVICE_IMEI = "USER_DEVICE_IMEI"
        const val USER_BIOMETRIC_PERMISSION = "USER_BIOMETRIC_PERMISSION"
    }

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
         * Each pair reuses 0 and 1, so only the field a value is stored in says which constant it
         * means.
         */
        companion object {
            const val EMAIL_TYPE = 0
            const val PHONE_TYPE = 1
            const val CREATE_ROUTE = 0
            const val ACTIVATE_ROUTE = 1
            const val FULLY_ENROLLED = 0
            const val QUICK_ENROLLED = 1

            /**
             * Paired with deserializeLoginData, which reads this JSON back with the same Moshi
             * adapter.
             */
            fun serializeLoginData(state: TelmedexLoginData): String {
                val moshi = Moshi.Builder().build()
                val jsonAdapter = moshi.adapter(TelmedexLoginData::class.java)
                return jsonAdapter.toJson(state)
            }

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
             * Only the username is carried over to this state.
             */
            fun convertToLoginAgainViewState(data: TelmedexLoginData): TelmedexLoginContract.TelmedexLoginAgainViewState {
                return TelmedexLoginContract.TelmedexLoginAgainViewState(username = data.username)
            }

            /**
             * Route tells CREATE_ROUTE and ACTIVATE_ROUTE apart on the verify-mobile screen.
             */
            fun convertToLoginVerifyMobileViewState(data: TelmedexLoginData): TelmedexLoginContract.TelmedexLoginVerifyMobileViewState {
                return TelmedexLoginContract.TelmedexLoginVerifyMobileViewState(
                    username = data.username,
                    email = data.email,
                    route = data.route
                )
            }

            fun convertToLoginBiometricViewState(data: TelmedexLoginData): TelmedexLoginContract.TelmedexLoginBiometricViewState {
                return TelmedexLoginContract.TelmedexLoginBiometricViewState(
                    username = data.username,
                    password = data.password
                )
            }

            fun convertToEnrollViewState(data: TelmedexLoginData): TelmedexEnrollContract.TelmedexEnrollViewState {
                // A blank username gives an empty type and value and skips the split.
                if (data.username.isNotBlank()) {
                    // username is stored as "<type>||<value>"
                    val usernameType = data.username.split("\\|\\|".toRegex())[0]
                    // The username must contain "||" here, or index 1 is out of range and this
                    // throws. For "x||y" the type is "x" and the value is "y". For "x||y||z" the
                    // "z" part is dropped.
                    val usernameValue = data.username.split("\\|\\|".toRegex())[1]
                    return TelmedexEnrollContract.TelmedexEnrollViewState(
                        firstName = data.firstName,
                        lastName = data.lastName,
                        usernameType = usernameType,
                        usernameValue = usernameValue,
                        email = data.email,
                        customerId = data.customerId,
                        enrollmentType = data.enrollmentType
                    )
                } else {
                    return TelmedexEnrollContract.TelmedexEnrollViewState(
                        firstName = data.firstName,
                        lastName = data.lastName,
                        usernameType = "",
                        usernameValue = "",
                        email = data.email,
                        customerId = data.customerId,
                        enrollmentType = data.enrollmentType
                    )
                }
            }
        }
    }

    enum class TelmedexExistingNumberType {
        FULL_ENROLL, QUICK_ENROLL
    }

    interface TelmedexExistingNumberListener {
        fun onDialogBackPressed()
        fun onContinueClicked()
        fun onHelpClicked()
    }

    enum class LoginFieldType {
        LOGIN, PASSWORD, NONE, BOTH
    }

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


}
