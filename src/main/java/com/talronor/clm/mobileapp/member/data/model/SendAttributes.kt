/*
 * Pairs a code with a value, with data class equality and copy.
 */
package com.talronor.clm.mobileapp.member.data.model

data class SendAttributes(
    val code: String,
    val value: String
)
