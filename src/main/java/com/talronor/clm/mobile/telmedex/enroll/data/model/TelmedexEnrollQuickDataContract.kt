/*
 * Defines the customer record returned by quick enrollment, with each JSON key bound explicitly
 * through Moshi's @Json. Both classes implement Serializable so the record can pass through Java
 * serialization.
 */
package com.talronor.clm.mobile.telmedex.enroll.data.model

import com.squareup.moshi.Json
import java.io.Serializable

interface TelmedexEnrollQuickDataContract {

    /**
     * Every parameter has a default, so the class can be built with no arguments. Flags start
     * false, customerId starts at 0 and address is null. Strings start empty, and firstName and
     * lastName may also hold null.
     */
    data class TelmedexEnrollQuick(
        @Json(name = "accountClosed") val accountClosed: Boolean = false,
        @Json(name = "accountBlocked") val accountBlocked: Boolean = false,
        @Json(name = "address") var address: TelmedexEnrollQuickAddress? = null,
        @Json(name = "birthDate") var birthDate: String = "",
        @Json(name = "customerId") var customerId: Long = 0,
        @Json(name = "title") var title: String = "",
        @Json(name = "firstName") var firstName: String? = "",
        @Json(name = "lastName") var lastName: String? = "",
        @Json(name = "passwordSet") val passwordSet: Boolean = false,
        @Json(name = "deepLinkToken") var deepLinkToken: String = ""
    ) : Serializable


    /**
     * Must stay Serializable: TelmedexEnrollQuick holds it, and Java serialization fails on a
     * non-serializable field.
     */
    data class TelmedexEnrollQuickAddress(
        @Json(name = "email") var email: String = "",
        @Json(name = "mobile") var mobile: String = "",
        @Json(name = "mobilePrefix") var mobilePrefix: String = ""
    ) : Serializable

}
