/*
 * Declares the read-only shapes of transaction, order, coupon, point and payment records, and the
 * row types used to build a transaction detail view. The record interfaces extend shared
 * Transaction, IssuedCoupon, UsedCoupon and Product types, so Telmedex implementations can be
 * passed wherever those base types are expected. Collection properties are RealmList with
 * out-projected element types, so each implementer supplies its own concrete element class.
 * TelmedexTransactionDetailsType has no members and only marks the data classes that can appear
 * together in one list of detail rows.
 */
package com.talronor.clm.mobile.telmedex.transactions.data.model

import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.transaction.data.model.IssuedCoupon
import com.talronor.clm.mobileapp.transaction.data.model.Product
import com.talronor.clm.mobileapp.transaction.data.model.Transaction
import com.talronor.clm.mobileapp.transaction.data.model.UsedCoupon
import io.realm.RealmList

interface TelmedexTransactionDataContract {

    /**
     * Every implementer must satisfy both Transaction and TelmedexSortingTransaction, so it must
     * also provide commonDate(). The override members re-declare properties that are not declared
     * in TelmedexSortingTransaction.
     */
    interface TelmedexTransaction : Transaction, TelmedexSortingTransaction {

        val descriptionLine1: String
        val descriptionLine2: String
        override val location: String
        val currencySymbol: String
        override val currencyCode: String
        override val identifierNo: String
        val redeemedPoints: Long
        val revisedEarnedPoints: Long
        val purchaseStatus: String
        val purchaseStatusName: String
        val paymentMethodName: String
        val issuesCoupons: Boolean
        /**
         * Because of the out projection, callers can read elements as
         * TelmedexTransactionEarnedPoints but cannot add elements through this reference.
         */
        val earnedPoints: RealmList<out TelmedexTransactionEarnedPoints>
        val paymentMethods: RealmList<out TelmedexPaymentMethods>
        val locationCity: String
        val locationCountryName: String
        val locationAddress: TelmedexLocationAddress?
        override val locationName: String
        /**
         * This is the only mutable property of the interface, so it can be reassigned after the
         * object is built.
         */
        var locationDescription: String

        companion object {
            /**
             * These are case-sensitive two-letter codes; a type value matches only when the
             * letters are exactly the same.
             */
            const val TRANSACTION_TYPE_SALE_CODE = "ER"
            const val TRANSACTION_TYPE_REWARD_CODE = "BR"
            const val TRANSACTION_TYPE_RETURN_CODE = "RE"
            const val TRANSACTION_TYPE_REWARD_REFUND_CODE = "RF"
            const val TRANSACTION_TYPE_OFFER_CODE = "WC"
            const val TRANSACTION_TYPE_PURCHASE_EXCHANGE_CODE = "EC"

            /**
             * These values name properties as strings. FIELD_DESCRIPTION_LINE_1 and
             * FIELD_DESCRIPTION_LINE_2 equal the property names declared above, so renaming either
             * property without its constant puts the two out of step.
             */
            const val FIELD_TYPE_NAME = "typeName"
            const val FIELD_DESCRIPTION_LINE_1 = "descriptionLine1"
            const val FIELD_DESCRIPTION_LINE_2 = "descriptionLine2"
            const val FIELD_DATE_LONG = "dateLong"
            const val TYPE_FIELD = "type"

            const val DATE_LONG_WITHOUT_TIME_FIELD = "dateLongWithoutTime"
            const val CUSTOMER_ID_FIELD = "customerId"
        }
    }

    interface TelmedexOrder {
        val orderId: Long
        val transactionId: Long
        val firstName: String
        val lastName: String
        val totalQuantity: Long
        val totalPoints: Long
        val totalMoney: Double
        val currencyCode: String
        val paymentMethod: String
        val deliveryMethod: String
        val deliveryMethodName: String
        val status: String
        val statusName: String
        val identifierNo: String
        val deliveryAddress: Address?
        val invoiceAddress: Address?
        val customerId: Long
        val partnerCode: String
        val partnerName: String
        val deliveryLocation: String
        val comment: String
        /**
         * dateLong can be reassigned but date cannot, and nothing here keeps the two values
         * consistent with each other.
         */
        var dateLong: Long
        val date: String
        val rewards: RealmList<out TelmedexOrderItem>
        val totalPointTypes: RealmList<out TelmedexPointType>

        companion object {
            // Unlike the companion constants on TelmedexTransaction this is a plain val, not const,
            // and its value must stay equal to the orderId property name.
            val FIELD_ID = "orderId"
        }
    }

    interface TelmedexIssuedCoupons: IssuedCoupon {
        val id: Long
        val value: Double
        val expiryDateLong: Long
    }

    interface TelmedexPointType {
        val pointTypeCode: String
        val points: Long
    }

    interface TelmedexUsedCoupons: UsedCoupon {
        val couponId: Long
        val value: Double
        val typeClassCode: String
        val expiryDateLong: Long
    }

    /**
     * Exposes one Long for ordering records; each implementer chooses which of its own dates to
     * return.
     */
    interface TelmedexSortingTransaction{
        fun commonDate(): Long
    }

    interface TelmedexOrderItem {
        val id: Long
        val money: Double
        val points: Long
        val name: String
        val quantity: Long
        val status: String
        val statusName: String
        val totalMoney: Double
        val totalPoints: Long
        val pricePlanCode: String
    }

    interface TelmedexProducts: Product {
        val name: String
    }

    interface TelmedexTransactionEarnedPoints{
        val businessRuleName: String
        val pointsValue: Long
        val pointTypeName: String
    }

    interface TelmedexPaymentMethods{
        val typeCode: String
        val typeName: String
        val value: Double
        val no: String
    }

    interface TelmedexLocationAddress{
        val city: String
        val zipCode: String
        val countryName: String
        val street: String
        val latitude: Double
        val longitude: Double
    }

    /**
     * Consumers tell the rows apart only by their runtime class, for example with a when/is check.
     */
    interface TelmedexTransactionDetailsType

    data class TelmedexTransactionDetailsDefaultType(
        val label: String,
        val value: String
    ): TelmedexTransactionDetailsType

    /**
     * This class has the same fields as the default row type, but data class equality also
     * compares the class. A default row and a key-value row with the same label and value are
     * therefore not equal.
     */
    data class TelmedexKeyValueTransactionDetailsType(
        val label: String,
        val value: String
    ): TelmedexTransactionDetailsType

    /**
     * The points, total value, products and coupons types wrap the same list type, so their class
     * is the only thing that distinguishes them.
     */
    data class TelmedexTransactionDetailsPointsType(
        val list: List<TelmedexKeyValueTransactionDetailsType>,
    ): TelmedexTransactionDetailsType

    data class TelmedexTransactionDetailsTotalValueType(
        val list: List<TelmedexKeyValueTransactionDetailsType>,
    ): TelmedexTransactionDetailsType

    data class TelmedexTransactionDetailsProductsType(
        val list: List<TelmedexKeyValueTransactionDetailsType>,
    ): TelmedexTransactionDetailsType

    data class TelmedexTransactionDetailsCouponsType(
        val list: List<TelmedexKeyValueTransactionDetailsType>,
    ): TelmedexTransactionDetailsType

    /**
     * The header holds both a collapsed and an expanded title, and the rows in list come after it.
     */
    data class TelmedexTransactionDetailsEarnedPointsType(
        val header: TelmedexTransactionDetailsEarnedHeader,
        val list: List<TelmedexTransactionDetailsEarnedPoints>,
    ): TelmedexTransactionDetailsType

    data class TelmedexTransactionDetailsCouponListType(
        val title: String,
        val list: List<TelmedexTransactionDetailsCoupon>
    ): TelmedexTransactionDetailsType

    data class TelmedexTransactionDetailsEarnedPoints(
        val label: String,
        val description: String,
        val value: String
    )

    data class TelmedexTransactionDetailsEarnedHeader(
        val title: String,
        val titleExpanded: String,
        val value: String
    )

    /**
     * couponId is nullable, so a coupon row may carry no identifier.
     */
    data class TelmedexTransactionDetailsCoupon(
        val name: String,
        val active: Boolean,
        val couponId: Long?
    )

}
