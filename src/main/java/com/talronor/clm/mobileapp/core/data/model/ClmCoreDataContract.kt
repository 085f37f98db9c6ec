/*
 * Groups core reference-data shapes: a country interface plus plain value holders for currencies,
 * phone prefixes and code-value pairs.
 */
package com.talronor.clm.mobileapp.core.data.model

interface ClmCoreDataContract {
    /**
     * number is the only nullable country property.
     */
    interface ClmCountry {
        val id: Long
        val code: String
        val a3Code: String
        val name: String
        val language: String
        val currencyCode: String
        val phonePrefixCode: String
        val customerAssignable: Boolean
        val number: String?

        companion object {
            // Names the id field as a string key.
            const val FIELD_ID = "id"
        }
    }

    data class CurrencyData(
        val code: String,
        val value: String,
        val countryCode: String,
    )

    /**
     * imageId may be null and countryCode defaults to empty, so a prefix can be built without a
     * country.
     */
    data class PrefixPhoneData(
        val code: String,
        val prefix: String,
        val imageId: String?,
        val countryCode: String = "",
    )

    data class KeyValueData(
        val code: String,
        val value: String,
    )
}
