/*
 * Defines household data as property-only interfaces, plus two Moshi request bodies used by
 * updateHouseholdCustomer and sentHousehold. The interfaces describe accounts, account types,
 * members, per-point-type balances and invitations. Their few var properties are the only ones an
 * implementation must let callers set. Most companion constants spell a property name of the same
 * interface as a string. HOUSEHOLD_RELATIONSHIP_TYPES and SENT_STATUS are the exceptions. In both
 * request classes the @Json names equal the Kotlin names, so the JSON keys match the properties.
 */
package com.talronor.clm.mobile.telmedex.household.data.model

import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.squareup.moshi.Json

interface HouseholdDataContract {

    /**
     * Numbers and flags here are non-null, so an implementation must give each one a value even
     * when data is absent. Only the strings and attributes may be null.
     */
    interface Account {
        val clearedData: Boolean

        val lastModify: String?

        val type: String?

        val maxHouseholdSize: Long

        val typeName: String?

        val mainPointsBalance: Long

        val pointExpirationDisabled: Boolean

        val id: Long

        val status: String?

        val statusName: String?

        val ownerCustomerId: Long

        val hhCreationDate: String?

        val anonymized: Boolean

        val enrollmentChannel: String?

        val attributes: List<Attribute>?

        val enrollmentDate: String?

        val charity: Boolean

        /**
         * ID_FIELD equals the name of the id property and is a compile-time const, unlike most of
         * the HouseholdCustomer constants.
         */
        companion object {
            const val ID_FIELD = "id"
        }
    }

    /**
     * charity and maxHouseholdSize are also declared on Account, so the same values can be read
     * from either an account or its type.
     */
    interface AccountType {
        val charity: Boolean

        val code: String?

        val maxHouseholdSize: Long

        val name: String?

        val minOwnerAge: Long

        val corporate: Boolean

        val defaultRedemptionEnabled: Boolean

        val slotLockInPeriod: String?

        val default: Boolean
    }

    /**
     * The four var properties are exactly the four fields of Request.SendHouseholdCustomer, so
     * edited settings copy one to one into that body.
     */
    interface HouseholdCustomer {

        val status: String?

        val customerId: Long

        val lastName: String?

        val redemptionEnabled: Boolean

        val firstName: String?

        var takeLoanPrivilege: Boolean

        val language: String?

        val loanEnabled: Boolean

        val mainIdentifier: String?

        val guardianId: Long?

        val statusName: String?

        val id: Long

        val mainPointsBalance: Long

        var redemptionPrivilege: Boolean

        /**
         * This is the member's points broken down by point type, as a list that may be null.
         */
        val pointTypesContribution: List<HouseholdBalance>?

        val birthDate: String?

        val title: String?

        var householdRelationshipType: String?

        var childEnrolmentPrivilege: Boolean

        val mainPointContribution: Long

        /**
         * These are plain vals rather than const. HOUSEHOLD_RELATIONSHIP_TYPES names no property
         * here, while the other three match id, lastName and firstName.
         */
        companion object {
            val HOUSEHOLD_RELATIONSHIP_TYPES = "HOUSEHOLD_RELATIONSHIP_TYPES"
            val ID_FIELD = "id"
            val FIELD_LAST_NAME = "lastName"
            val FIELD_FIRST_NAME = "firstName"
        }
    }

    /**
     * Each entry pairs one point type with a non-null point count.
     */
    interface HouseholdBalance {
        val pointType: String?
        val points: Long
    }

    interface HouseholdInvitationDetails {
        /**
         * expirationDateLong and isSent are the only mutable properties, and each has a field-name
         * constant below. expirationDate stays a nullable string beside the Long form.
         */
        var expirationDateLong: Long
        val relationshipType: String?
        val customerId: Long
        val lastName: String?
        val targetEmail: String?
        val expirationDate: String?
        val firstName: String?
        val id: Long
        val status: String?
        val auditCD: String?
        val inviterFirstName: String?
        val inviterLastName: String?
        val targetCustomerId: Long
        val relationshipTypeName: String?
        val statusName: String?
        var isSent: Boolean

        /**
         * The FIELD_ constants and ID_FIELD match property names in this interface. SENT_STATUS is
         * instead a value of the kind held in status.
         */
        companion object {
            const val FIELD_EXPIRATION_DATE_LONG = "expirationDateLong"
            const val ID_FIELD = "id"
            val FIELD_CUSTOMER_ID = "customerId"
            val FIELD_TARGET_CUSTOMER_ID = "targetCustomerId"
            val FIELD_IS_SENT = "isSent"
            val FIELD_STATUS = "status"
            val SENT_STATUS = "S"
        }
    }

    interface Request {
        /**
         * Body for updateHouseholdCustomer. All four fields must be passed, and only
         * householdRelationshipType may be null.
         */
        data class SendHouseholdCustomer(
            @Json(name = "redemptionPrivilege")
            var redemptionPrivilege: Boolean,
            @Json(name = "takeLoanPrivilege")
            var takeLoanPrivilege: Boolean,
            @Json(name = "childEnrolmentPrivilege")
            var childEnrolmentPrivilege: Boolean,
            @Json(name = "householdRelationshipType")
            var householdRelationshipType: String?
        )

        /**
         * Body for sentHousehold. relationshipType is required and non-null. firstName and
         * lastName must be passed but may be null. The other four fields default to null, so an
         * email invite needs only targetEmail, relationshipType and the two names.
         */
        data class SendInviteMember(
            @Json(name = "targetEmail")
            var targetEmail: String? = null,
            @Json(name = "relationshipType")
            var relationshipType: String,
            @Json(name = "firstName")
            var firstName: String?,
            @Json(name = "lastName")
            var lastName: String?,
            @Json(name = "mobile")
            var mobile: String? = null,
            @Json(name = "mobilePrefix")
            var mobilePrefix: String? = null,
            @Json(name = "identifierNo")
            var identifierNo: String? = null
        )
    }
}
