/*
 * These are the request bodies for enrollment calls, serialized with Moshi under the JSON names in
 * their annotations. Most of them have a secondary constructor that reads a list of
 * EnrollRecordData gathered during enrollment and picks values by fixed record ids with
 * firstOrNull, so the first matching record wins. A missing record leaves its field null or false.
 * The full request and the quick request both build the same address type, but each uses its own
 * permissions type. The last few bodies (email check, identifier check, social data) carry one or
 * two values and are filled in directly.
 */
package com.talronor.clm.mobile.telmedex.enroll.data.model

import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordType
import com.squareup.moshi.Json

/**
 * The outer interfaces only group the nested types and declare no members of their own.
 */
interface TelmedexEnrollDataContract {

    interface Request {
        /**
         * Full enrollment request. The record constructor never sets
         * termAndConditionAcceptedVersion, token or socialChannel, so they stay null unless
         * assigned later through their vars. noIdentifier is true when the card-number record is
         * missing or blank. With "123", noIdentifier is false and identifierNo is "123". With "
         * ", noIdentifier is true and identifierNo is null. Nationality becomes null when it is
         * blank or the literal "EMPTY".
         */
        data class TelmedexEnrollData(
            @field:Json(name = "noIdentifier") var noIdentifier: Boolean = false,
            @field:Json(name = "identifierNo") var identifierNo: String? = null,
            @field:Json(name = "title") var title: String? = null,
            @field:Json(name = "firstName") var firstName: String? = null,
            @field:Json(name = "lastName") var lastName: String? = null,
            @field:Json(name = "gender") var gender: String? = null,
            @field:Json(name = "nationality") var nationality: String? = null,
            @field:Json(name = "birthDate") var birthDate: String? = null,
            @field:Json(name = "address") var address: TelmedexEnrollAddressData? = null,
            @field:Json(name = "currency") var currency: String? = null,
            @field:Json(name = "permissions") var permissions: TelmedexEnrollPermissionsData? = null,
            @field:Json(name = "password") var password: String? = null,
            @field:Json(name = "customerAttributes") var customerAttributes: List<TelmedexSendAttributes>? = null,
            @field:Json(name = "termsAndConditions") var termsAndConditions: Boolean = false,
            @field:Json(name = "termAndConditionAcceptedVersion") var termAndConditionAcceptedVersion: Double? = null,
            @field:Json(name = "token") var token: String? = null,
            @field:Json(name = "socialChannel") var socialChannel: String? = null,
        ) {
            // Builds the request from the records collected in the enrollment steps.
            constructor(
                enrollmentHelperList: List<EnrollRecordData>,
            ) : this(
                noIdentifier = enrollmentHelperList.firstOrNull { it.id == "enroll_step1_telmedex_card_number" }?.value
                    ?.let { !it.isBlank() } != true,
                identifierNo = enrollmentHelperList.firstOrNull { it.id == "enroll_step1_telmedex_card_number" }?.value
                    ?.let { if (it.isNotBlank()) it else null },
                title = enrollmentHelperList.firstOrNull { it.id == "enroll_step2_telmedex_title" }?.value,
                firstName = enrollmentHelperList.firstOrNull { it.id == "enroll_step2_telmedex_first_name" }?.value?.trim(),
                lastName = enrollmentHelperList.firstOrNull { it.id == "enroll_step2_telmedex_last_name" }?.value?.trim(),
                gender = enrollmentHelperList.firstOrNull { it.id == "enroll_step2_telmedex_gender" }?.value,
                nationality = enrollmentHelperList.firstOrNull { it.id == "enroll_step2_telmedex_nationality" }?.value
                    ?.let { if (it.isBlank()) null else if (it == "EMPTY") null else it },
                birthDate = enrollmentHelperList.firstOrNull { it.id == "enroll_step3_telmedex_birthday" }?.value,
                address = TelmedexEnrollAddressData(enrollmentHelperList),
                currency = enrollmentHelperList.firstOrNull { it.id == "enroll_step4_telmedex_currency" }?.value,
                permissions = TelmedexEnrollPermissionsData(enrollmentHelperList),
                password = enrollmentHelperList.firstOrNull { it.id == "enroll_step5_telmedex_password" }?.value,
                customerAttributes = enrollmentHelperList.filter {
                    // Every record of type FROM_ATTRIBUTE becomes an attribute, kept in list
                    // order. When there are none, the result is an empty list, not null.
                    it.recordType == EnrollRecordType.FROM_ATTRIBUTE
                }.map { TelmedexSendAttributes(it) }.toList(),
                termsAndConditions = enrollmentHelperList.firstOrNull { it.id == "enroll_step6_telmedex_tac" }?.value
                    ?.let {
                        // Only the exact string "T" accepts the terms, so "t" or "true" gives
                        // false. A missing record also gives false through the elvis.
                        it == "T"
                    } ?: false,
            )
        }

        /**
         * Contact details shared by the full and quick requests. Email and mobile are trimmed,
         * while prefix and country are passed through unchanged.
         */
        data class TelmedexEnrollAddressData(
            @field:Json(name = "email") var email: String? = null,
            @field:Json(name = "mobilePrefix") var mobilePrefix: String? = null,
            @field:Json(name = "mobile") var mobile: String? = null,
            @field:Json(name = "country") var country: String? = null,
        ) {
            /**
             * Reads only the step-4 records. Both TelmedexEnrollData and TelmedexQuickEnrollData
             * call it with their whole record list.
             */
            constructor(
                enrollmentHelperList: List<EnrollRecordData>,
            ) : this(
                email = enrollmentHelperList.firstOrNull { it.id == "enroll_step4_telmedex_email" }?.value?.trim(),
                mobilePrefix = enrollmentHelperList.firstOrNull { it.id == "enroll_step4_telmedex_prefix" }?.value,
                mobile = enrollmentHelperList.firstOrNull { it.id == "enroll_step4_telmedex_phone" }?.value?.trim(),
                country = enrollmentHelperList.firstOrNull { it.id == "enroll_step4_telmedex_country" }?.value
            )
        }

        /**
         * Only email and sms are derived from records. The other eight flags keep their false
         * defaults unless set afterwards.
         */
        data class TelmedexEnrollPermissionsData(
            @field:Json(name = "email") var email: Boolean = false,
            @field:Json(name = "sms") var sms: Boolean = false,
            @field:Json(name = "segmentation") var segmentation: Boolean = false,
            @field:Json(name = "adverts") var adverts: Boolean = false,
            @field:Json(name = "post") var post: Boolean = false,
            @field:Json(name = "push") var push: Boolean = false,
            @field:Json(name = "phone") var phone: Boolean = false,
            @field:Json(name = "info") var info: Boolean = false,
            @field:Json(name = "removeAvatar") var removeAvatar: Boolean = false,
            @field:Json(name = "facebook") var facebook: Boolean = false,
        ) {
            /**
             * The email flag comes from the marketing record, not from the email address record.
             */
            constructor(
                enrollmentHelperList: List<EnrollRecordData>,
            ) : this(
                email = enrollmentHelperList.firstOrNull { it.id == "enroll_step4_telmedex_marketing" }?.value?.let {
                    // Exact match on "T". Any other value, or a missing record, gives false.
                    it == "T"
                } ?: false,
                sms = enrollmentHelperList.firstOrNull { it.id == "enroll_step4_telmedex_sms" }?.value?.let {
                    // Same "T" rule as the email flag, applied to the SMS record.
                    it == "T"
                } ?: false
            )
        }

        /**
         * Quick enrollment request. It has no identifier, title, currency, attributes or terms
         * fields. locationCode, partnerCode and otpConfirmationToken stay null, and fullyEnrolled
         * stays false, unless they are assigned after construction.
         */
        data class TelmedexQuickEnrollData(
            @field:Json(name = "firstName") var firstName: String? = null,
            @field:Json(name = "lastName") var lastName: String? = null,
            @field:Json(name = "gender") var gender: String? = null,
            @field:Json(name = "nationality") var nationality: String? = null,
            @field:Json(name = "birthDate") var birthDate: String? = null,
            @field:Json(name = "address") var address: TelmedexEnrollAddressData? = null,
            @field:Json(name = "locationCode") var locationCode: String? = null,
            @field:Json(name = "partnerCode") var partnerCode: String? = null,
            @field:Json(name = "permissions") var permissions: TelmedexQuickEnrollPermissionsData? = null,
            @field:Json(name = "password") var password: String? = null,
            @field:Json(name = "otpConfirmationToken") var otpConfirmationToken: String? = null,
            @field:Json(name = "fullyEnrolled") var fullyEnrolled: Boolean? = false
        ){
            /**
             * Gender is read from the record id "newEnrollGenderRadioGroup", not the step-2 gender
             * id the full request uses. A list that holds only the step-2 record therefore leaves
             * gender null here. Every other field uses the same ids and rules as the full request.
             */
            constructor(
                enrollmentHelperList: List<EnrollRecordData>,
            ) : this(
                firstName = enrollmentHelperList.firstOrNull { it.id == "enroll_step2_telmedex_first_name" }?.value?.trim(),
                lastName = enrollmentHelperList.firstOrNull { it.id == "enroll_step2_telmedex_last_name" }?.value?.trim(),
                gender = enrollmentHelperList.firstOrNull { it.id == "newEnrollGenderRadioGroup" }?.value,
                nationality = enrollmentHelperList.firstOrNull { it.id == "enroll_step2_telmedex_nationality" }?.value
                    ?.let { if (it.isBlank()) null else if (it == "EMPTY") null else it },
                birthDate = enrollmentHelperList.firstOrNull { it.id == "enroll_step3_telmedex_birthday" }?.value,
                address = TelmedexEnrollAddressData(enrollmentHelperList),
                permissions = TelmedexQuickEnrollPermissionsData(enrollmentHelperList),
                password = enrollmentHelperList.firstOrNull { it.id == "enroll_step5_telmedex_password" }?.value
            )
        }

        /**
         * This uses the same record mapping as TelmedexEnrollPermissionsData but is its own type,
         * so the quick request's permissions can change without touching the full request.
         */
        data class TelmedexQuickEnrollPermissionsData(
            @field:Json(name = "email") var email: Boolean = false,
            @field:Json(name = "sms") var sms: Boolean = false,
            @field:Json(name = "segmentation") var segmentation: Boolean = false,
            @field:Json(name = "adverts") var adverts: Boolean = false,
            @field:Json(name = "post") var post: Boolean = false,
            @field:Json(name = "push") var push: Boolean = false,
            @field:Json(name = "phone") var phone: Boolean = false,
            @field:Json(name = "info") var info: Boolean = false,
            @field:Json(name = "removeAvatar") var removeAvatar: Boolean = false,
            @field:Json(name = "facebook") var facebook: Boolean = false,
        ) {
            /**
             * Same record ids and "T" rule as TelmedexEnrollPermissionsData's constructor. Changes
             * to one of them do not carry over to the other.
             */
            constructor(
                enrollmentHelperList: List<EnrollRecordData>,
            ) : this(
                email = enrollmentHelperList.firstOrNull { it.id == "enroll_step4_telmedex_marketing" }?.value?.let {
                    // True only for exact "T". A missing marketing record gives false.
                    it == "T"
                } ?: false,
                sms = enrollmentHelperList.firstOrNull { it.id == "enroll_step4_telmedex_sms" }?.value?.let {
                    // True only for exact "T". A missing SMS record gives false.
                    it == "T"
                } ?: false
            )
        }

        /**
         * A code/value pair sent in customerAttributes. The value is typed Any, so Moshi writes it
         * according to its runtime type.
         */
        data class TelmedexSendAttributes(
            @field:Json(name = "code") var code: String,
            @field:Json(name = "value") var value: Any,
        ) {
            /**
             * The record id becomes the attribute code and the record value is passed through
             * unchanged.
             */
            constructor(enrollmentHelper: EnrollRecordData) : this(
                enrollmentHelper.id,
                enrollmentHelper.value
            )
        }

        /**
         * Body for an email check. It is immutable, and email defaults to an empty string rather
         * than null.
         */
        data class TelmedexEnrollVerifyEmailData(
            @field:Json(name="email") val email: String = ""
        )
        /**
         * Body for an identifier check. identifierNo defaults to null.
         */
        data class TelmedexEnrollVerifyIdentifierData(
            @field:Json(name="identifierNo") val identifierNo: String? = null
        )

        /**
         * Body carrying a social channel and token. Nothing in these types copies it into the
         * token and socialChannel fields of the full request.
         */
        data class TelmedexEnrollSocialData(
            @field:Json(name =  "socialChannel") var socialChannel: String? = null,
            @field:Json(name =  "token") var token: String? = null
        )
    }

}
