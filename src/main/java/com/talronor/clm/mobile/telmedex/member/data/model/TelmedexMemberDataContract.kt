/*
 * Describes member data for this app in two groups. The first is read-side interfaces that extend
 * the core customer, address and permission types with extra fields. The second is request classes
 * whose JSON keys are fixed by Moshi @Json names. TelmedexEditCustomer has a secondary constructor
 * that builds an edit request from a list of enrollment records. It looks up each field by record
 * id and hands the same list to TelmedexEditAddress and TelmedexEditPermissions for their parts.
 * Response is an empty marker interface.
 */
package com.talronor.clm.mobile.telmedex.member.data.model

import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.talronor.clm.mobileapp.member.data.model.Permissions
import com.talronor.clm.mobileapp.member.data.model.SendAttributes
import com.squareup.moshi.Json

import io.realm.RealmList

/**
 * Declares no members of its own and only groups the nested interfaces and classes under one name.
 */
interface TelmedexMemberDataContract {

    interface TelmedexCustomerDetails : CustomerDetails {
        /**
         * These core properties are redeclared as non-null, mutable String or Long, so any
         * implementation must always hold a value for them.
         */
        override var firstName: String
        override var lastName: String
        override var birthDate: String
        override var gender: String
        override var language: String
        override var login: String
        override var mainPointsBalance: Long
        /**
         * The nullable fields from here on are optional data that an implementation may leave
         * unset.
         */
        var employeeId: String?
        var nationality: String?
        var salutName: String?
        var currency: String?
        var passwordSet: Boolean
        var mobileId: String?
        var facebookConnected: Boolean
        var googleConnected: Boolean
        var appleConnected: Boolean
        /**
         * Overriding with the subtype TelmedexCustomerAddress lets callers read mobilePrefix from
         * the address without a cast.
         */
        override val address: TelmedexCustomerAddress
        var virtualCardNo: String?
        var accountId: Long
        var sendAvatarTimestamp: Long
        /**
         * Narrowed the same way as address, so push is readable directly from permissions.
         */
        override val permissions: TelmedexPermissions
        /**
         * The fields declared with val here can only be read through this interface, unlike the
         * var fields above.
         */
        val incompleteData: Boolean
        val cardNeedsActivation: Boolean
        val termAndConditionAcceptedVersion: Double
        val termAndConditionAcceptedDate: String?
        val termAndConditionAcceptedLang: String?
        val signupMethod: String?
        val employee: Boolean
        /**
         * The out projection lets callers read elements as TelmedexPreferredBrand but not add to
         * the list through this type.
         */
        val preferredBrands: RealmList<out TelmedexPreferredBrand>?
    }

    /**
     * Both fields are nullable, so a brand entry may carry a code, a name, either one, or neither.
     */
    interface TelmedexPreferredBrand {
        val partnerCode: String?
        val partnerName: String?
    }

    interface TelmedexCustomerAddress : Address {
        /**
         * Holds the dialling prefix apart from the rest of the address.
         */
        var mobilePrefix: String?
    }

    interface TelmedexPermissions : Permissions {
        /**
         * Adds a push flag to the core permission set.
         */
        var push: Boolean
    }

    interface Request {
        /**
         * Only language, address and permissions have defaults. Every other argument must be
         * passed explicitly, even when it is null, and language is a var so it can still be set
         * after construction.
         */
        data class TelmedexSendCustomer(
            @Json(name = "firstName") val firstName: String?,
            @Json(name = "lastName") val lastName: String?,
            @Json(name = "birthDate") val birthDate: String?,
            @Json(name = "gender") val gender: String?,
            @Json(name = "nationality") val nationality: String?,
            @Json(name = "language") var language: String? = null,
            @Json(name = "address") val address: TelmedexSendAddress? = null,
            @Json(name = "permissions") val permissions: TelmedexSendPermissions? = null,
            @Json(name = "title") val title: String?,
            @Json(name = "currency") val currency: String?,
            @Json(name = "mobileId") val mobileId: String?
        )

        /**
         * Every field is nullable and has no default, so each one must be supplied when the object
         * is built.
         */
        data class TelmedexSendAddress(
            @Json(name = "email") val email: String?,
            @Json(name = "street") val street: String?,
            @Json(name = "postalCode") val postalCode: String?,
            @Json(name = "city") val city: String?,
            @Json(name = "phone") val phone: String?,
            @Json(name = "house") val house: String?,
            @Json(name = "country") val country: String?
        )

        /**
         * Every flag defaults to false, so a permission the caller omits is still present in the
         * request as false.
         */
        data class TelmedexSendPermissions(
            @Json(name = "adverts") val adverts: Boolean = false,
            @Json(name = "email") val email: Boolean = false,
            @Json(name = "facebook") val facebook: Boolean = false,
            @Json(name = "info") val info: Boolean = false,
            @Json(name = "post") val post: Boolean = false,
            @Json(name = "sms") val sms: Boolean = false,
            @Json(name = "phone") val phone: Boolean = false,
            @Json(name = "push") val push: Boolean = false
        )

        /**
         * Request body holding only the employee id.
         */
        data class TelmedexSendEmployeeId(
            @Json(name = "employeeId") val employeeId: String?
        )

        /**
         * Defaults to null, so the no-argument form builds a body with no attributes list.
         */
        data class TelmedexEditAttributes(
            @Json(name = "attributes") val attributes: List<SendAttributes>? = null
        )

        /**
         * Every property is a var with a null default, so an empty instance can be filled in field
         * by field. In the enrollment constructor, find takes the first record with a matching id,
         * so later duplicates are ignored. Nationality also drops the literal value EMPTY, which
         * means a record holding "EMPTY" yields null.
         */
        data class TelmedexEditCustomer(
            @Json(name = "address") var address: TelmedexEditAddress? = null,
            @Json(name = "birthDate") var birthDate: String? = null,
            @Json(name = "currency") var currency: String? = null,
            @Json(name = "firstName") var firstName: String? = null,
            @Json(name = "gender") var gender: String? = null,
            @Json(name = "lastName") var lastName: String? = null,
            @Json(name = "nationality") var nationality: String? = null,
            @Json(name = "permissions") var permissions: TelmedexEditPermissions? = null,
            @Json(name = "title") var title: String? = null
        ) {
            // Built from enrollment records; blank values are left as null.
            constructor(enrollData: List<EnrollRecordData>, tacVersion: Double) : this(
                address = TelmedexEditAddress(enrollData),
                birthDate = enrollData.find { it.id == "enroll_step3_telmedex_birthday" }?.value?.takeIf { it.isNotBlank() },
                currency = enrollData.find { it.id == "enroll_step4_telmedex_currency" }?.value?.takeIf { it.isNotBlank() },
                firstName = enrollData.find { it.id == "enroll_step2_telmedex_first_name" }?.value?.takeIf { it.isNotBlank() },
                gender = enrollData.find { it.id == "enroll_step2_telmedex_gender" }?.value?.takeIf { it.isNotBlank() },
                lastName = enrollData.find { it.id == "enroll_step2_telmedex_last_name" }?.value?.takeIf { it.isNotBlank() },
                nationality = enrollData.find { it.id == "enroll_step2_telmedex_nationality" }?.value?.takeIf { it.isNotBlank() && it != "EMPTY" },
                permissions = TelmedexEditPermissions(enrollData),
                title = enrollData.find { it.id == "enroll_step2_telmedex_title" }?.value?.takeIf { it.isNotBlank() }
            )
        }

        /**
         * Carries only email, phone and country fields, a narrower set than TelmedexSendAddress.
         */
        data class TelmedexEditAddress(
            @Json(name = "email") var email: String? = null,
            @Json(name = "mobilePrefix") var mobilePrefix: String? = null,
            @Json(name = "mobile") var mobile: String? = null,
            @Json(name = "country") var country: String? = null
        ) {
            /**
             * Each field follows the same lookup rule. A missing record gives null, and so does a
             * value such as "" or "  ", because takeIf rejects blank strings.
             */
            constructor(enrollData: List<EnrollRecordData>) : this(
                email = enrollData.find { it.id == "enroll_step4_telmedex_email" }?.value?.takeIf { it.isNotBlank() },
                mobilePrefix = enrollData.find { it.id == "enroll_step4_telmedex_prefix" }?.value?.takeIf { it.isNotBlank() },
                mobile = enrollData.find { it.id == "enroll_step4_telmedex_phone" }?.value?.takeIf { it.isNotBlank() },
                country = enrollData.find { it.id == "enroll_step4_telmedex_country" }?.value?.takeIf { it.isNotBlank() }
            )
        }

        /**
         * These flags are nullable Booleans, unlike TelmedexSendPermissions. A missing or
         * unrecognised answer stays null instead of becoming false.
         */
        data class TelmedexEditPermissions(
            @Json(name = "email") var email: Boolean? = null,
            @Json(name = "sms") var sms: Boolean? = null
        ) {
            // "T" and "F" map to true and false; any other value stays null.
            constructor(enrollData: List<EnrollRecordData>) : this(
                email = when (enrollData.find { it.id == "enroll_step4_telmedex_marketing" }?.value) {
                    "T" -> true
                    "F" -> false
                    else -> null
                },
                sms = when (enrollData.find { it.id == "enroll_step4_telmedex_sms" }?.value) {
                    "T" -> true
                    "F" -> false
                    else -> null
                }
            )
        }

        /**
         * The token is non-null and has no default, so it must always be provided.
         */
        data class TelmedexConfirmEmailData(
            @Json(name = "token") val token: String
        )
    }

    /**
     * Declares no members and has no nested types.
     */
    interface Response
}
