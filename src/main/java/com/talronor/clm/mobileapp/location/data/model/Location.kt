/*
 * A location with both a numeric id and a string code; address may be null.
 */
package com.talronor.clm.mobileapp.location.data.model

interface Location {
    val code: String
    val name: String
    val status: String
    val statusName: String
    val locationDescription: String
    val address: Address?
    val partnerCode: String
    val id: Long
    val partnerName: String
}
