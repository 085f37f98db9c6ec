/*
 * Holds address fields as strings, including latitude and longitude, which must be parsed into
 * numbers before use.
 */
package com.talronor.clm.mobileapp.location.data.model

interface Address {
    val country: String
    val city: String
    val zipCode: String
    val street: String
    val postAddress: String
    val latitude: String
    val longitude: String
}
