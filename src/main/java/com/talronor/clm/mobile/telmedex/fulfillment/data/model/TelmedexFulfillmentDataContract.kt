/*
 * Models a stored customer card and the request bodies for linking an existing card or ordering
 * one to a delivery address; each @Json name sets the JSON key used for that field.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.data.model

import com.squareup.moshi.Json

interface TelmedexFulfillmentDataContract {

    /**
     * Read-only card view that callers can use without depending on the Realm class implementing
     * it.
     */
    interface TelmedexCustomerCard {
        val id: Long
        val identifierNo: String
        val identifierTypeCode: String
        val identifierTypeDescription: String
        val status: String
        val statusName: String
        val redemptionEnabled: Boolean
    }

    interface Request {

        data class TelmedexLinkCard(
            @Json(name = "identifierNo")
            val identifierNo: String = ""
        )

        /**
         * Only address has no default, so each order must pass one.
         */
        data class TelmedexOrderCard(
            @Json(name = "channel")
            val channel: String = "O",
            @Json(name = "orderReason")
            val orderReason: String = "",
            @Json(name = "orderType")
            val orderType: String = "",
            @Json(name = "address")
            val address: TelmedexOrderCardAddress
        )

        /**
         * Unset fields go out as empty strings rather than being omitted; country defaults to BE.
         */
        data class TelmedexOrderCardAddress(
            @Json(name = "street")
            val street: String = "",
            @Json(name = "house")
            val house: String = "",
            @Json(name = "apartmentNumber")
            val apartmentNumber: String = "",
            @Json(name = "postalCode")
            val postalCode: String = "",
            @Json(name = "city")
            val city: String = "",
            @Json(name = "country")
            val country: String = "BE"
        )
    }
}
