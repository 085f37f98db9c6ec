/*
 * Holds enrollment form values and fills them from a list of record data. make walks the records
 * once. Attribute records become SendAttributes entries. Records with no parent, or with the
 * parent "address", set the matching top-level field or the address email. Unknown ids are
 * ignored, and customerAttributes is replaced at the end.
 */
package com.talronor.clm.mobileapp.enroll.data

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

open class EnrollmentData(
        override var firstName: String = "",
        override var lastName: String = "",
        override var birthDate: Long = 0L,
        override var password: String = "",
        override var login: String? = null,
        override var address: Any = Address(),
        override var permissions: Any = Permissions(),
        override var termsAndConditions: Boolean = true,
        override var noIdentifier: Boolean = true,
        override var customerAttributes: List<SendAttributes>? = ArrayList(),
        override var identifierId: Long? = null,
        override var identifierNo: String? = null
) : CLMEnrollData {

    fun make(enrollmentHelperList: List<EnrollRecordData>) {
        val attributeList = ArrayList<SendAttributes>()
        for (enrolmentHelper in enrollmentHelperList) {
            if (enrolmentHelper.recordType == EnrollRecordType.FROM_ATTRIBUTE) {
                // Type "B" values become booleans through getProper. Other attribute values pass
                // through unchanged, with null sent as an empty string.
                attributeList.add(
                        if (enrolmentHelper.attributeType != "B") SendAttributes(enrolmentHelper.id, enrolmentHelper.value ?: "")
                        else SendAttributes(enrolmentHelper.id, getProper(enrolmentHelper.value ?: ""))
                )
            }
            when {
            // An attribute record can also land here. For example, id "firstName" with value "Ann"
            // both adds a SendAttributes entry and sets firstName.
            enrolmentHelper.parent.isNullOrBlank() -> when (enrolmentHelper.id) {
                "login" -> this.login = enrolmentHelper.value ?: ""
                "firstName" -> this.firstName = enrolmentHelper.value ?: ""
                "lastName" -> this.lastName = enrolmentHelper.value ?: ""
                "birthDate" -> {
                    // A missing or empty birth date is written back into the record as "0", so
                    // birthDate becomes 0. A non-numeric value still makes toLong throw.
                    if (enrolmentHelper.value == null || enrolmentHelper.value == "") {
                        enrolmentHelper.value = "0"
                    }
                    this.birthDate = enrolmentHelper.value?.toLong()!!
                }
                "identifierNo" -> this.identifierNo = enrolmentHelper.value
                "password" -> this.password = enrolmentHelper.value ?: ""
                "termsAndConditions" -> this.termsAndConditions = getProper(enrolmentHelper.value ?: "")
                "noIdentifier" -> this.noIdentifier = getProper(enrolmentHelper.value ?: "")
            }
            enrolmentHelper.parent == "address" -> {
                // Each address record fills the same Address, so a later record (such as the
                // street) keeps the email an earlier one set.
                val address = this.address as? Address ?: Address()
                // Only the email id is read. Other address ids still reassign the same Address
                // unchanged.
                when (enrolmentHelper.id) {
                    "email" -> address.email = enrolmentHelper.value ?: ""
                }
                this.address = address
            }
        }
        }
        this.customerAttributes = attributeList
    }

    /**
     * Formats an epoch-millisecond time with the given pattern under German locale conventions.
     */
    private fun convertLongToDate(formatType: String, time: Long): String {
        val date = Date(time)
        val format = SimpleDateFormat(formatType, Locale.GERMAN)
        return format.format(date)
    }

    // "T" marks a true flag value
    private fun getProper(value: String): Boolean {
        // Any other string, including lowercase "t", gives false.
        return value == "T"
    }
}
