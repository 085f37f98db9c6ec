/*
 * Describes a password rule with its id, status, channel and optional message; the companion holds
 * an active status, a channel name and an id field name.
 */
package com.talronor.clm.mobileapp.core.data.model

interface PasswordPolicy {
    var rule: String

    val id: Long

    val status: String

    val channel: String

    val message: String?

    companion object {
        const val STATUS_ACTIVE = "Active"
        const val CHANNEL_NAME = "Customer"
        const val ID_FIELD_NAME = "id"
    }
}
