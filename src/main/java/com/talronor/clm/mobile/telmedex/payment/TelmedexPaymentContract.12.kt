package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import java.io.Serializable

interface TelmedexPaymentContract {

    // Screen routes of the payment flow
    sealed class TelmedexPaymentScreenRoute : Serializable {

        /**
         * Deserializing a route creates a new instance of a plain object like this one, so match
         * routes with "is" rather than "==" or identity.
         */
        object PaymentVirtualPotRoute : TelmedexPaymentScreenRoute()

        object PaymentLockScreenRoute : TelmedexPaymentScreenRoute()

        object AddBancontactRoute : TelmedexPaymentScreenRoute()

        object AddPaymentMethodRoute : TelmedexPaymentScreenRoute()

        object AddFleetCardRoute : TelmedexPaymentScreenRoute()

        /**
         * Every constructor value of a route must itself be Serializable, or serializing the route
         * throws NotSerializableException. These are plain classes, so two routes with equal
         * values are still not equal.
         */
        class TermsAndConditionsRoute(
            val type: TelmedexWebComponentContract.WebComponentRoutes
        ) : TelmedexPaymentScreenRoute()

        object ConfirmationAddedRoute : TelmedexPaymentScreenRoute()

        class EnrolledCardRoute(
            val mopId: Long
        ) : TelmedexPaymentScreenRoute()

        class PaymentWebRoute(
            val transfer: TelmedexEnrollPaymentTransfer
        ) : TelmedexPaymentScreenRoute()

        class PaymentConfirmationRoute(
            val transfer: TelmedexSuccessCardAddedTransfer
        ) : TelmedexPaymentScreenRoute()

        class ContinuePaymentRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer
        ) : TelmedexPaymentScreenRoute()

        object MethodsOfPaymentRoute : TelmedexPaymentScreenRoute()

        object PaymentDetailsVirtualPotRoute : TelmedexPaymentScreenRoute()

        class CouponPaymentRoute(
            val model: TelmedexCouponContract.TelmedexCouponModel
        ) : TelmedexPaymentScreenRoute()

        class VoucherPaymentRoute(
            val model: TelmedexCouponContract.TelmedexCouponModel
        ) : TelmedexPaymentScreenRoute()

        class Web3dsRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer
        ) : TelmedexPaymentScreenRoute()

        class CheckingTransactionStatusRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer,
        ) : TelmedexPaymentScreenRoute()

        class PendingTransactionStatusRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer,
        ) : TelmedexPaymentScreenRoute()

        class AuthorizedTransactionStatusRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer,
        ) : TelmedexPaymentScreenRoute()

        class UncompletedTransactionStatusRoute(
            val transfer: TelmedexCommonTransactionStatusTransfer,
        ) : TelmedexPaymentScreenRoute()

        /**
         * Failed and aborted routes carry only the transaction id, not a transfer, so their
         * screens get nothing else from the route.
         */
        class FailedTransactionStatusRoute(
            val mobileTransactionId: Long,
        ) : TelmedexPaymentScreenRoute()

        class AbortedTransactionStatusRoute(
            val mobileTransactionId: Long,
        ) : TelmedexPaymentScreenRoute()

        class FinishedTransactionStatusRoute(
            val transfer: TelmedexFinishedTransactionStatusTransfer
        ) : TelmedexPaymentScreenRoute()

        object PaymentMethodsListRoute : TelmedexPaymentScreenRoute()
    }
}
