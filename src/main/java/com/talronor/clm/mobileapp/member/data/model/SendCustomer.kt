/*
 * Outgoing customer data covering the fields CustomerDetails lets a caller edit. Every field
 * except attributes is nullable, and attributes must be a non-null list, which may be empty.
 */
package com.talronor.clm.mobileapp.member.data.model

data class SendCustomer(
    val address: SendAddress?,
    val firstName: String?,
    val lastName: String?,
    val gender: String?,
    val birthDate: String?,
    val login: String?,
    val mainIdentifier: String?,
    val permissions: SendPermissions?,
    val pointExpirationDisabled: Boolean?,
    val preferredChannel: String?,
    val title: String?,
    val attributes: List<SendAttributes>
)
