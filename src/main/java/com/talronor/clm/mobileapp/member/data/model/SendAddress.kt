/*
 * Non-null address and contact strings, nested as the address part of SendCustomer.
 */
package com.talronor.clm.mobileapp.member.data.model

data class SendAddress(
    val email: String,
    val street: String,
    val postalCode: String,
    val city: String,
    val phone: String,
    val house: String,
    val country: String
)
