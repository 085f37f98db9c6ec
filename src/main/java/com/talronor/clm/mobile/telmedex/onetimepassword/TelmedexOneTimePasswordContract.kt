/*
 * Declares the types for a one-time-password verification step that sits in front of login
 * password reset, full enrollment, card activation and profile completion. A
 * TelmedexOneTimePasswordType says which of these flows is running. It travels with the phone
 * prefix, the phone number and any enrollment form data inside a Serializable TelmedexOtpTranfer,
 * which each screen route carries. Each screen (confirm, insert code, success, error, wrong code,
 * too many attempts) gets its own view state, ViewModel, presenter and view. Use cases and the
 * local repository take an optional otpToken that defaults to null, so the same call can be made
 * with or without a verified code.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword

import android.content.IntentSender
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONException
import java.io.Serializable

interface TelmedexOneTimePasswordContract {



    /**
     * UNDEFINED is the value a default TelmedexOtpTranfer starts with. The view states copy this
     * type, so one set of screens can serve every flow listed here.
     */
    enum class TelmedexOneTimePasswordType{
        UNDEFINED,
        LOGIN_FORGOT_PASSWORD,
        ENROLLMENT_FULL,
        FULFILLMENT_ACTIVATE_CARD,
        COMPLETE_PROFILE,
    }

    /**
     * Because this extends CLMDialog.OnBackPressedListener, an implementer must also handle back
     * presses, along with one callback for each button or input event on the code dialogs.
     */
    interface TelmedexOneTimePasswordListener : CLMDialog.OnBackPressedListener {
        fun onVerifyClicked()
        fun onTryAgainClicked()
        fun onDoneClicked()
        fun onContinueClicked()
        fun onSmsCodeChanged(smsCode: String)
        fun onGenerateNewCodeClicked()
        fun onOkClicked()
        fun onSendAgainClicked()
        fun onSendClicked()
        fun onCloseDialogClicked()
    }

    /**
     * The token defaults to null, so this can be called as onNewVerifyClicked() before any token
     * exists or with one afterwards.
     */
    interface TelmedexNewOneTimePasswordListener : TelmedexOneTimePasswordListener {
        fun onNewVerifyClicked(token: String? = null)
    }

    /**
     * Holds only an error callback and a close request, so a dialog can report a failure and
     * dismiss itself without knowing which flow it belongs to.
     */
    interface TelmedexOneTimePasswordErrorListener {
        fun onError(throwable: Throwable)
        fun closeDialog()
    }

    /**
     * Every field has a default, so the no-argument form works as an empty placeholder, as
     * TelmedexOtpTranfer does. The fields are vars, so copies made with copy() can still be mutated
     * afterwards.
     */
    data class TelmedexOtpFullEnrollmentData(
        var cardNumber: String = String(),
        var noIdentifier: Boolean = true,
        var titleCode: String = String(),
        var firstName: String = String(),
        var lastName: String = String(),
        var genderCode: String? = null,
        var nationalityCode: String? = null,
        var birthday: String = String(),
        var email: String = String(),
        var prefixCode: String = String(),
        var phoneNumber: String = String(),
        var countryCode: String = String(),
        var currencyCode: String = String(),
        var isMarketingPermission: Boolean = false,
        var isSmsPermission: Boolean = false,
        var password: String = String(),
        var attributes: List<TelmedexEnrollContract.TelmedexEnrollmentLocalAttribute> = listOf(),
        var isTermsAndConditionsAccepted: Boolean = false,
        var termAndConditionAcceptedVersion: Double = 0.0
    ) : Serializable {
        /**
         * Each field takes the value of the first record whose id matches, so duplicate ids are
         * ignored after the first. A missing record yields an empty string, except where noted.
         * For example, records without "enroll_step4_telmedex_email" give email = "".
         */
        constructor(enrollmentHelperList: List<EnrollRecordData>, tacVersion: Double) : this(
            cardNumber = enrollmentHelperList.find { it.id == "enroll_step1_telmedex_card_number" }?.value ?: String(),
            noIdentifier = enrollmentHelperList.find { it.id == "enroll_step1_telmedex_card_number" }?.value.isNullOrBlank(),
            titleCode = enrollmentHelperList.find { it.id == "enroll_step2_telmedex_title" }?.value ?: String(),
            firstName = enrollmentHelperList.find { it.id == "enroll_step2_telmedex_first_name" }?.value ?: String(),
            lastName = enrollmentHelperList.find { it.id == "enroll_step2_telmedex_last_name" }?.value ?: String(),
            genderCode = enrollmentHelperList.find { it.id == "newEnrollGenderRadioGroup" }?.value ?: "",
            nationalityCode = enrollmentHelperList.find { it.id == "enroll_step2_telmedex_nationality" }?.value.let{ if(it.isNullOrBlank() || it == "EMPTY") null else it },
            birthday = enrollmentHelperList.find { it.id == "enroll_step3_telmedex_birthday" }?.value ?: String(),
            email = enrollmentHelperList.find { it.id == "enroll_step4_telmedex_email" }?.value ?: String(),
            prefixCode = enrollmentHelperList.find { it.id == "enroll_step4_telmedex_prefix" }?.value ?: String(),
            phoneNumber = enrollmentHelperList.find { it.id == "enroll_step4_telmedex_phone" }?.value
                ?: String(),
            countryCode = enrollmentHelperList.find { it.id == "enroll_step4_telmedex_country" }?.value
                ?: String(),
            currencyCode = enrollmentHelperList.find { it.id == "enroll_step4_telmedex_currency" }?.value
                ?: String(),
            isMarketingPermission = enrollmentHelperList.find { it.id == "enroll_step4_telmedex_marketing" }?.value == "T",
            isSmsPermission = enrollmentHelperList.find { it.id == "enroll_step4_telmedex_sms" }?.value == "T",
            password = enrollmentHelperList.find { it.id == "enroll_step5_telmedex_password" }?.value ?: String(),
            attributes = enrollmentHelperList
                .filter { it.recordType == EnrollRecordType.FROM_ATTRIBUTE }
                .map { TelmedexEnrollContract.TelmedexEnrollmentLocalAttribute(it) }
                .toList(),
            isTermsAndConditionsAccepted = enrollmentHelperList.find { it.id == "enroll_step6_telmedex_tac" }?.value == "T",
            termAndConditionAcceptedVersion = tacVersion
        )
    }

    /**
     * Every field has a default, so TelmedexOtpTranfer() is a valid empty transfer of type
     * UNDEFINED. The top-level fields are vals and change only through copy(), but
     * enrollmentFullData holds vars, so its contents can still be mutated through a transfer that
     * is shared.
     */
    data class TelmedexOtpTranfer(
        val type: TelmedexOneTimePasswordType = TelmedexOneTimePasswordType.UNDEFINED,
        val prefix: String = "",
        val phoneNumber: String = "",
        val enrollmentFullData: TelmedexOtpFullEnrollmentData = TelmedexOtpFullEnrollmentData()
    ): Serializable

    /**
     * stateNetwork and stateSync default to an empty string rather than null, while type defaults
     * to null until the ViewModel fills it from the transfer.
     */
    data class TelmedexOneTimePasswordConfirmVerificationViewState(
        override val stateNetwork: String? = String(),
        override val stateSync: String? = String(),
        val type: TelmedexOneTimePasswordType? = null,
        val prefix: String = "",
        val phoneNumber: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * The ViewModel exposes the transfer it was created with and offers one action for each flow
     * it supports here, password reset by phone or enrollment.
     */
    interface TelmedexOneTimePasswordConfirmVerificationViewModel : Architecture.ViewModel<TelmedexOneTimePasswordConfirmVerificationViewState> {
        val transfer: TelmedexOtpTranfer
        fun resetPasswordByPhone()
        fun enrollment()
    }

    interface TelmedexOneTimePasswordConfirmVerificationPresenter: Architecture.Presenter { }

    /**
     * User input reaches the presenter as Observable streams rather than callbacks, so the
     * presenter subscribes to the bottom button and close clicks and renders state back.
     */
    interface TelmedexOneTimePasswordConfirmVerificationView: Architecture.Screen<TelmedexOneTimePasswordConfirmVerificationPresenter>, BaseView {
        fun render(state: TelmedexOneTimePasswordConfirmVerificationViewState)
        fun bottomButtonPressed(): Observable<Any>
        fun closePressed(): Observable<Any>
    }

    /**
     * otp is the only var among these view states, so unlike the other fields it can be changed in
     * place on an existing state object.
     */
    data class TelmedexOtpInsertCodeViewState(
        override val stateNetwork: String? = String(),
        override val stateSync: String? = String(),
        val type: TelmedexOneTimePasswordType? = null,
        val prefix: String = "",
        val phoneNumber: String = "",
        var otp: String? = null
    ) : BaseViewModel.ApplicationViewState

    /**
     * Both actions take an optional otpToken that defaults to null. verificationCodeChanged
     * receives the code as the user edits it.
     */
    interface TelmedexOtpInsertCodeViewModel : Architecture.ViewModel<TelmedexOtpInsertCodeViewState> {
        val transfer: TelmedexOtpTranfer
        fun resetPasswordByPhone(otpToken: String? = null)
        fun enrollment(otpToken: String? = null)
        fun verificationCodeChanged(code: String)
    }

    /**
     * onClosePressed is the one presenter method declared in this contract, so the insert-code
     * screen's close action goes through the presenter.
     */
    interface TelmedexOtpInsertCodePresenter: Architecture.Presenter {
        fun onClosePressed()
    }

    /**
     * Code edits flow out through verificationCodeChanged() as a String stream.
     * setVerificationCode pushes a code back into the field and accepts null.
     */
    interface TelmedexOtpInsertCodeView: Architecture.Screen<TelmedexOtpInsertCodePresenter>, BaseView {
        fun render(state: TelmedexOtpInsertCodeViewState)
        fun setVerificationCode(code: String?)
        fun hideKeyboard()
        fun verificationCodeChanged(): Observable<String>
        fun sendAgainPressed(): Observable<Any>
        fun verifyPressed(): Observable<Any>
    }

    /**
     * Carries only the flow type, which the success screen uses to decide what it shows.
     */
    data class TelmedexOtpSuccessfullyVerifiedViewState(
        override val stateNetwork: String? = String(),
        override val stateSync: String? = String(),
        val type: TelmedexOneTimePasswordType? = null
    ) : BaseViewModel.ApplicationViewState

    /**
     * Only the transfer is exposed here. Completing the flow is left to the done and close streams
     * of the matching view.
     */
    interface TelmedexOtpSuccessfullyVerifiedViewModel :
        Architecture.ViewModel<TelmedexOtpSuccessfullyVerifiedViewState> {
        val transfer: TelmedexOtpTranfer
    }

    interface TelmedexOtpSuccessfullyVerifiedPresenter : Architecture.Presenter {

    }

    interface TelmedexOtpSuccessfullyVerifiedView :
        Architecture.Screen<TelmedexOtpSuccessfullyVerifiedPresenter>, BaseView {
        fun render(state: TelmedexOtpSuccessfullyVerifiedViewState)

        fun onDonePressed(): Observable<Any>
        fun onClosePressed(): Observable<Any>
    }

    /**
     * Like the success state, this holds only the flow type.
     */
    data class TelmedexOtpVerificationErrorViewState(
        override val stateNetwork: String? = String(),
        override val stateSync: String? = String(),
        val type: TelmedexOneTimePasswordType? = null
    ) : BaseViewModel.ApplicationViewState

    /**
     * The error screen can retry the same operation as the confirm screen, because it exposes the
     * same resetPasswordByPhone and enrollment actions without a token.
     */
    interface TelmedexOtpVerificationErrorViewModel : Architecture.ViewModel<TelmedexOtpVerificationErrorViewState> {
        val transfer: TelmedexOtpTranfer
        fun resetPasswordByPhone()
        fun enrollment()
    }

    /**
     * The wrong-code screen exposes two streams: try again, and generate a new code.
     */
    interface TelmedexOtpWrongCodePresenter : Architecture.Presenter

    interface TelmedexOtpWrongCodeView : Architecture.Screen<TelmedexOtpWrongCodePresenter>, BaseView {
        fun onTryAgainPressed():Observable<Any>
        fun onGenerateNewCodePressed():Observable<Any>
    }

    /**
     * The too-many-attempts screen has a single OK stream, with no retry or resend action.
     */
    interface TelmedexOtpTooManyVerificationPresenter : Architecture.Presenter

    interface TelmedexOtpTooManyVerificationView : Architecture.Screen<TelmedexOtpTooManyVerificationPresenter>, BaseView {
        fun onOkPressed():Observable<Any>
    }

    /**
     * This class and the next one have no fields, so callers can tell them apart only by type
     * checks.
     */
    class TelmedexOtpSuccessVerificationWithOtp : SuccessResult()

    class TelmedexOtpSuccessVerificationWithoutOtp : SuccessResult()

    /**
     * Wraps the throwable in the shared ErrorResult type so OTP failures travel the same result
     * path as other errors.
     */
    class TelmedexOtpErrorResult(throwable: Throwable) : ErrorResult(throwable)

    /**
     * isAgain is private with no getter, so the string can be read back only as this exception's
     * message.
     */
    class TelmedexOtpVerificationNeededException(private val isAgain: String) : RuntimeException(isAgain)

    /**
     * This and the following exceptions take no arguments, so their message is null and handlers
     * must tell them apart by class.
     */
    class TelmedexOtpWrongValidationCodeException : RuntimeException()

    class TelmedexOtpTokenExpiredException : RuntimeException()

    class TelmedexOtpTooManyValidationsException : RuntimeException()

    class TelmedexInvalidConfirmationTokenException: RuntimeException()

    class TelmedexOtpGenerateAttemptsExceededException : RuntimeException()

    class TelmedexOtpValidateAttemptsExceededException : RuntimeException()

    /**
     * Each route carries an TelmedexOtpTranfer, and the routes are Serializable. The transfer and
     * everything nested in it must stay Serializable, or passing a route will fail at runtime.
     */
    sealed class TelmedexOtpScreenRoute : Serializable {
        /**
         * These route classes are not data classes, so two routes holding equal transfers still
         * compare unequal, because equality is by identity.
         */
        class TelmedexOtpVerificationCodeRoute(val transfer: TelmedexOtpTranfer) :
            TelmedexOtpScreenRoute()

        class TelmedexOtpVerificationSuccessRoute(val transfer: TelmedexOtpTranfer) :
            TelmedexOtpScreenRoute()

        class TelmedexOtpVerificationWrongCodeRoute(val transfer: TelmedexOtpTranfer) :
            TelmedexOtpScreenRoute()

        class TelmedexOtpTooManyVerificationRoute(val transfer: TelmedexOtpTranfer) :
            TelmedexOtpScreenRoute()
    }

    /**
     * Use-case layer for the OTP step of enrollment. generateOtp returns its result as a
     * Single<Int>, while the enrollment calls complete with no value.
     */
    interface TelmedexOtpEnrollmentUseCase : Architecture.UseCase {
        fun validateOtp(data: TelmedexOtpDataContract.Request.TelmedexOtpValidateTokenData): Single<TelmedexOtpDataContract.Response.TelmedexOtpValidateTokenResponse>
        /**
         * captchaToken defaults to an empty string and sourceType to "ANDROID", so most callers
         * pass only the token and the form data.
         */
        fun enrollment(otpToken: String? = null, enrollmentData: TelmedexOtpFullEnrollmentData, captchaToken:String = String(), sourceType: String = "ANDROID") : Completable
        /**
         * Unlike the other operations, token has no default here and must be passed, even when it
         * is null.
         */
        fun quickEnroll(token: String?, data: TelmedexEnrollDataContract.Request.TelmedexQuickEnrollData, customerId: String): Completable
        fun generateOtp(data: TelmedexOtpDataContract.Request.TelmedexOtpGenerateTokenData): Single<Int>
    }

    /**
     * Customer edits accept an optional otpToken, so an edit can be retried with a token.
     */
    interface TelmedexOtpCustomerUseCase : Architecture.UseCase {
        fun fetchCustomer(): Completable
        fun editCustomer(otpToken: String? = null, data: TelmedexMemberDataContract.Request.TelmedexEditCustomer): Completable
        fun editCustomerAddress(otpToken: String? = null, address: TelmedexOtpDataContract.Request.TelmedexEditAddress): Completable
    }

    /**
     * Password reset by phone uses the same optional-token pattern as the other operations.
     */
    interface TelmedexChangePasswordByPhoneUseCase : Architecture.UseCase {
        fun resetPasswordByPhone(otpToken: String? = null, data: TelmedexOtpDataContract.Request.TelmedexOtpMobileData): Completable

    }

    /**
     * Card activation uses the same optional-token pattern as the other operations.
     */
    interface TelmedexActivateIdentifierUseCase : Architecture.UseCase {
        fun activate(otpToken: String? = null, cardData: TelmedexOtpDataContract.Request.TelmedexActivationCardData): Completable
    }

    /**
     * Repository mirror of the use-case methods, with social enrollment added in two overloads.
     */
    interface TelmedexOtpLocalRepository : Architecture.LocalRepository {
        fun validateOtp(data: TelmedexOtpDataContract.Request.TelmedexOtpValidateTokenData): Single<TelmedexOtpDataContract.Response.TelmedexOtpValidateTokenResponse>
        fun enrollment(data: TelmedexOtpDataContract.Request.TelmedexOtpEnrollmentData): Completable
        /**
         * The two socialEnrollment overloads differ only in the type of the first parameter, a
         * TelmedexEnrollData or a JSON string. Both tokens default to null, so a single-argument
         * call resolves by argument type.
         */
        fun socialEnrollment(
            enrollData: TelmedexEnrollDataContract.Request.TelmedexEnrollData,
            token: String? = null
        ): Completable
        @Throws(JSONException::class)
        fun socialEnrollment(registrationFormJson: String, otpToken: String? = null): Completable
        fun quickEnroll(
            token: String?,
            data: TelmedexEnrollDataContract.Request.TelmedexQuickEnrollData,
            customerId: String
        ): Completable
        fun editCustomer(otpToken: String? = null,data: TelmedexMemberDataContract.Request.TelmedexEditCustomer): Completable
        fun editCustomerAddress(otpToken: String? = null, address: TelmedexOtpDataContract.Request.TelmedexEditAddress): Completable
        fun activateIdentifier(otpToken: String? = null, cardData: TelmedexOtpDataContract.Request.TelmedexActivationCardData): Completable
        fun resetPasswordByPhone(otpToken: String? = null, data: TelmedexOtpDataContract.Request.TelmedexOtpMobileData): Completable
        fun generateOtp(data: TelmedexOtpDataContract.Request.TelmedexOtpGenerateTokenData): Single<Int>
    }

    /**
     * Covers both phone-number picking and SMS code retrieval. Results arrive through the nested
     * listener interfaces rather than return values.
     */
    interface SmsVerificationCodeProvider : Architecture.CLMCallback {
        companion object {
            /**
             * These two request codes tell the activity results of SMS consent and the credential
             * picker apart. They must not collide with other request codes used by the same
             * activity.
             */
            const val SMS_CONSENT_REQUEST = 2
            const val CREDENTIAL_PICKER_REQUEST = 587
        }
        /**
         * Launching the picker's IntentSender can throw SendIntentException, which callers must
         * handle. The listener may be null.
         */
        @Throws(IntentSender.SendIntentException::class)
        fun requestForUserPhoneNumber(listener: Listener?)
        /**
         * phoneNumber defaults to null, so the receiver can be started without naming a sender
         * number.
         */
        fun observeSmsReceiverForNumber(phoneNumber: String? = null, listener: SmsListener)
        fun unregisterReceiver()

        interface Listener {
            fun onPhoneNumberReceived(phoneNumber: String)
        }
        /**
         * Separates received messages, timeouts and the user-consent outcomes, so each listener
         * must handle all six cases.
         */
        interface SmsListener {
            fun onSmsReceived(message: String?)
            fun onSmsMaybeFailure()
            fun onTimeout()
            fun onSmsUserConsentSuccess()
            fun onSmsUserConsentCancelled()
            fun onSmsUserConsentFailure(exception: Throwable)
        }
    }

    /**
     * String constants collected in one place so every caller compares against the same text.
     * OTP_INVALID_CODE_KEY holds "INVALID_TOKEN", so a search by value will not find it under its
     * constant name.
     */
    companion object {
        const val OTP_REQUIRED_KEY = "OTP_REQUIRED"
        const val OTP_BLOCKED_CUSTOMER_KEY = "CUSTOMER_BLOCKED_DUE_TO_WRONG_OTP"
        const val OTP_TOKEN_EXPIRED = "OTP_TOKEN_EXPIRED"
        const val OTP_TOKEN_VALIDATE_EXCEEDED = "VALIDATE_OTP_NO_OF_ATTEMPTS_EXCEEDED"
        const val OTP_TOKEN_GENERATE_EXCEEDED = "GENERATE_OTP_NO_OF_ATTEMPTS_EXCEEDED"
        const val INVALID_CONFIRMATION_TOKEN = "INVALID_CONFIRMATION_TOKEN"
        const val OTP_INVALID_CODE_KEY = "INVALID_TOKEN"
        const val OTP_INVALID_CODE_TOKEN = "OTP_INVALID_CODE_TOKEN"
        const val UNAUTHORIZED = "UNAUTHORIZED"
        const val RECAPTCHA_FAILED = "RECAPTCHA_FAILED"
    }
}
