/*
 * Describes, as interfaces, the shape of balance, progress-tracker, pending-point and
 * expiration-point data, which the Realm model classes implement. The lists are typed
 * RealmList<out T>, so an implementing class can hold a RealmList of its own concrete Realm type
 * while readers see only the interface. The string dates sit next to a mutable Long copy of the
 * same date, which can be set after the object is built.
 */
package com.talronor.clm.mobile.telmedex.balance.data.model

import io.realm.RealmList

interface TelmedexBalanceDataContract {

    interface TelmedexBalance {
        val pointType: String
        val pointTypeName: String
        val points: Long
        /**
         * Null is allowed here, whereas TelmedexExpirationPoints.expirationDate is non-null.
         */
        val expirationDate: String?
        val mainBalance: Boolean
        val status: String
        val statusName: String
        /**
         * This is a var, unlike the other fields, so it can be filled in after construction; being
         * nullable, it may be absent.
         */
        var expirationDateLong: Long?
    }

    /**
     * Same fields as TelmedexBalance plus customerId, which identifies the member of a household
     * balance.
     */
    interface TelmedexAccountPointBalance {
        val pointType: String
        val pointTypeName: String
        val points: Long
        val customerId: Long
        val expirationDate: String?
        val mainBalance: Boolean
        val status: String
        val statusName: String
        var expirationDateLong: Long?
    }

    interface TelmedexBalanceWrapper {
        val pointBalances: RealmList<out TelmedexBalance>
        /**
         * The personal totals come first; the household fields below hold the same figures across
         * all members of the household.
         */
        val totalPointBalance: Long
        val waitingToBookPointBalance: Long
        val householdPointBalances: RealmList<out TelmedexAccountPointBalance>
        val totalHouseholdPointBalance: Long
        val waitingToBookHouseholdPointBalance: Long
    }

    interface TelmedexMoneyValue {

        val moneyAmount: Double

        companion object {
            /**
             * Holds the field name as a string, so code that refers to the field by name can use
             * this constant.
             */
            const val FIELD_ID = "id"
        }
    }

    interface TelmedexProgressTracker {
        val code: String
        val name: String
        val currentValue: Double
        val currentValueText: String
        val maxValue: Double
        val startValueText: String
        val endValueText: String
        val currentValueText2: String
        /**
         * A second value with its own text, kept alongside currentValue and maxValue.
         */
        val currentValue2: Double
        val recognitionSchemaCode: String
        val interval: String
        val ticks: RealmList<out TelmedexProgressTick>

        companion object {
            // Known values of code, meant to be compared against TelmedexProgressTracker.code.
            const val CODE_UPG_VIP = "UPG_VIP"
            const val CODE_UPG_STAR = "UPG_STAR"
            const val CODE_REN_STAR = "REN_STAR"
            const val CODE_REN_VIP = "REN_VIP"
        }
    }

    interface TelmedexProgressTick {
        val value: Long
        val text: String
    }

    interface TelmedexPendingPointsWrapper {
        val waitingToBookPoints: RealmList<out TelmedexPendingPoints>
    }

    interface TelmedexPendingPoints {
        val transactionBookingDate: String
        var transactionBookingDateLong: Long
        /**
         * A Double here, while points in TelmedexBalance is a Long, so code that mixes the two has
         * to convert between them.
         */
        val points: Double
    }

    interface TelmedexExpirationPoints {
        val pointType: String
        val pointTypeName: String
        val points: Double
        val customerId: Long
        val expirationDate: String
        var expirationDateLong: Long
    }
}
