/*
 * Declares the payment data model as nested interfaces and Moshi-mapped data classes. A
 * methods-of-payment holder groups enrolled cards and pending card enrollments, and both share a
 * marker type that has no members. Response classes are read from JSON and Request classes are
 * written to it, with each field bound to its wire key by @Json. The companion holds string codes
 * for types, statuses and enrollment errors.
 */
package com.talronor.clm.mobile.telmedex.payment.data.model

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.squareup.moshi.Json
import io.realm.RealmList

interface TelmedexPaymentDataContract {

    interface TelmedexMethodsOfPayment {

        /**
         * The out projection lets an implementation expose a RealmList of its own concrete card
         * class. Callers can read cards from it but cannot add to it through this type.
         */
        val enrolledCards: RealmList<out TelmedexPaymentEnrolledCard>
        val pendingCardEnrollments: RealmList<out TelmedexPaymentPendingCardEnrollment>

    }

    /**
     * It has no members, so its only role is to let enrolled cards and pending enrollments sit
     * together in one collection typed by this interface.
     */
    interface TelmedexUiPaymentType

    interface TelmedexPaymentEnrolledCard : TelmedexUiPaymentType {

        val expiryDate: String
        val authenticationType: Int
        val type: String
        val mopId: Long
        val available: Boolean
        val maskedPAN: String
        val defaultFlag: Boolean
        val removable: Boolean
        val brand: String
        /**
         * Unlike the other members, isSelected and hasExecutedPayment are var, so implementations
         * must allow them to change after the card is built.
         */
        var isSelected: Boolean
        val status: String
        var hasExecutedPayment: Boolean

    }

    interface TelmedexPaymentPendingCardEnrollment : TelmedexUiPaymentType {

        val ccvPayUrl: String
        val mobileTrnId: Long
        val mopId: Long
        val status: String

    }


    interface TelmedexInitPaymentMethod {
        val brand: String
        val brandCreated: Boolean
    }


    /**
     * It extends the sorting contract from the transactions package, so any code taking a
     * TelmedexSortingTransaction accepts it.
     */
    interface TelmedexMobileTransaction : TelmedexTransactionDataContract.TelmedexSortingTransaction {
        val type: String
        val status: String
        val typeName: String
        val mobileTransactionId: Long
        /**
         * dateLong is the only mutable member here, so it can be set after the transaction is
         * read.
         */
        var dateLong: Long
        val loyaltyTransactionId: Long
        val reference: String
        val mobileTransactionToken: String
        val pumpNumber: Int
        val statusName: String
        val paymentStatus: String
        val failReason: String
        val ccvIntentUrl: String
        val ccvPayUrl: String
        val paymentStatusName: String
        val token: String
        val mopBrand: String
        val mopId: Long
        val mopMaskedPAN: String
        val mopExpiryDate:String
        val processDate: String
    }

    interface Response {

        /**
         * urlIntent is nullable and defaults to null, so callers must handle a reply without it.
         */
        data class TelmedexPaymentAuthorizationResponse(
                @Json(name = "mobileTransactionId") val mobileTransactionId: Long,
                @Json(name = "urlIntent") val urlIntent: String? = null
        )

        data class TelmedexPendingMobileTransactionCheckResponse(
                @Json(name = "mobileTransactionId") val mobileTransactionId: Long
        )

        data class TelmedexPaymentAbortResponse(
                @Json(name = "status") val status: String,
                @Json(name = "message") val message: String
        )

        /**
         * It carries the same mopId and mobileTransactionId pair as a pending enrollment, with
         * payUrl in place of ccvPayUrl.
         */
        data class TelmedexEnrollPaymentMethod(
                @Json(name = "payUrl") val payUrl: String,
                @Json(name = "mobileTransactionId") val mobileTransactionId: Long,
                @Json(name = "mopId") val mopId: Long
        )
    }

    interface Request {
        /**
         * pumpNumber is Long here but Int on TelmedexMobileTransaction, so a transaction's pump 3
         * must be widened to 3L. The wire key is "odometr", and it must stay spelled that way.
         * odometr and vehicleId default to "", so leaving them out sends an empty string. Moshi's
         * default writer drops a field only when it is null.
         */
        data class TelmedexPaymentAuthorizationModel(
                @Json(name = "siteCode") val siteCode: String,
                @Json(name = "pumpNumber") val pumpNumber: Long,
                @Json(name = "selectedCoupons") val selectedCoupons: List<String>,
                @Json(name = "odometr") val odometr: String? = "",
                @Json(name = "vehicleId") val vehicleId: String? = "",
                @Json(name = "unifiedProductCode") val unifiedProductCode: String,
                @Json(name = "uuidApp") val uuidApp: String,
                @Json(name = "uuidEnc") val uuidEnc: String,
                @Json(name = "returnUrl") val returnUrl: String
        )

        data class TelmedexInitPaymentMethodModel(
                @Json(name = "brand") val brand: String
        )

        data class TelmedexEnrolledCardModel(
                @Json(name = "defaultFlag") val defaultFlag: Boolean
        )

        /**
         * Same simple name as Response.TelmedexEnrollPaymentMethod, so refer to it through its
         * enclosing interface. returnUrl, pan and cdc default to "".
         */
        data class TelmedexEnrollPaymentMethod(
                @Json(name = "type") val type: String,
                @Json(name = "uuidEnc") val uuidEnc: String,
                @Json(name = "uuidApp") val uuidApp: String,
                @Json(name = "returnUrl") val returnUrl: String? = "",
                @Json(name = "pan") val pan: String? = "",
                @Json(name = "cdc") val cdc: String? = ""
        )
    }

    /**
     * These are plain val, not const, so Java callers reach them through Companion getters rather
     * than as static fields.
     */
    companion object {
        val TYPE_CREDIT = "credit"
        val TYPE_FLEET = "fleet"

        /**
         * STATUS_ values are uppercase while TYPE_ values are lowercase, so an equality check must
         * match that case exactly.
         */
        val STATUS_PENDING = "PENDING"
        val STATUS_FAILED = "FAILED"
        val STATUS_FINISHED = "FINISHED"

        val ENROLL_CARD_EXPIRED = "MPPA_B2B_AI_ENROLL_CARD_EXPIRED"
        val ENROLL_CARD_CANCELLED = "MPPA_B2B_AI_ENROLL_CARD_CANCELLED"
    }
}
