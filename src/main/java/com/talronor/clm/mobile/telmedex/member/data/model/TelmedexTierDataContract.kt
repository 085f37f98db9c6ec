/*
 * Read-only contracts for a customer's tier, the tier itself and a recognition schema that groups
 * tiers. A customer tier points to one tier and keeps its start and end dates both as strings and
 * as mutable Long fields. The companion constants give field names for queries and the bounds of
 * the priority scale.
 */
package com.talronor.clm.mobile.telmedex.member.data.model

import io.realm.RealmList

interface TelmedexTierDataContract {

    interface TelmedexCustomerTier {

        val id: Long
        val startDate: String
        val endDate: String
        val tier: TelmedexTier
        /**
         * Only the Long date fields are var, so implementers must let them be assigned after
         * construction.
         */
        var startDateLong: Long
        var endDateLong: Long

        companion object {
            const val FIELD_ID = "id"
            /**
             * Dotted path that reaches through the linked tier to its code, for filtering customer
             * tiers by tier code.
             */
            const val FIELD_TIER_CODE = "tier.code"
        }
    }

    interface TelmedexTier {

        val code: String
        val name: String
        val priority: Int
        val sflId: String?
        val belongsToCustomer: Boolean?

        companion object {
            const val FIELD_PRIORITY = "priority"
            const val FIELD_BELONGS_TO_CUSTOMER = "belongsToCustomer"
            // MAX_PRIORITY is 0 and MIN_PRIORITY is 2, so a smaller number ranks higher;
            // PRIORITY_0 to PRIORITY_2 name each step of that range.
            const val MAX_PRIORITY = 0
            const val MIN_PRIORITY = 2

            const val PRIORITY_0 = 0
            const val PRIORITY_1 = 1
            const val PRIORITY_2 = 2
        }
    }

    interface TelmedexRecognitionSchema {

        val code: String
        val domain: String
        /**
         * The out projection lets implementers expose a RealmList of their own TelmedexTier
         * subtype.
         */
        val recognitionTiers: RealmList<out TelmedexTier>
        val name: String
        val softLanding: Int?
        val allianceSchema: Boolean?
    }
}
