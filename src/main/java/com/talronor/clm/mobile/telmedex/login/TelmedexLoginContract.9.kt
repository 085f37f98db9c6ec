package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import java.io.Serializable

interface TelmedexLoginContract {

    /**
     * Because this class is Serializable, every transfer a subclass holds must also be
     * serializable at runtime. Otherwise writing the route throws NotSerializableException.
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

    sealed class TelmedexLoginRoutes : Serializable {
        /**
         * Deserializing a plain object yields a new instance. Match it with `is`, not with `==` or
         * a bare `when` branch, which compare by identity.
         */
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
     * These results carry no data, so receivers can tell them apart only by type.
     */
    class TelmedexSuccessEmailReset : SuccessResult()

    class TelmedexSuccessPhoneReset : SuccessResult()

    class TelmedexResetPasswordByPhoneSuccessResult : SuccessResult()

    class TelmedexResetPasswordByEmailSuccessResult : SuccessResult()

    class TelmedexSetNewPasswordAndLoginSuccess : SuccessResult()

    class TelmedexExceededPasswordReset : SuccessResult()

    enum class LoginMethod {
        EMAIL,
        BIOMETRIC
    }

}
