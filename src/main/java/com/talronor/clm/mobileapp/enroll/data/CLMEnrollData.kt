package com.talronor.clm.mobileapp.enroll.data

interface CLMEnrollData {
    var identifierNo: String?
    var identifierId: Long?
    var birthDate: Long
    var password: String
    var firstName: String
    var lastName: String
    var login: String?
    var noIdentifier: Boolean
    /**
     * address and permissions are typed Any, so implementations pick their own types.
     */
    var address: Any
    var customerAttributes: List<SendAttributes>?
    var termsAndConditions: Boolean
    var permissions: Any
}
