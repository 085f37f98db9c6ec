/*
 * Describes an identifier record whose properties are read-only except isInWallet. The companion
 * holds the field names used as local query keys and the one-letter status codes; the repository
 * filters on STATUS_ACTIVE.
 */
package com.talronor.clm.mobileapp.fulfillment.data.model

interface Identifier {

	var isInWallet: Boolean

	val id: Long
	val identifierNo: String
	val status: String
	val statusName: String
	val identifierTypeCode: String
	val identifierTypeDescription: String
	val redemptionEnabled: Boolean
	val cardNeedsActivation: Boolean

	companion object {
		const val FIELD_ID = "id"
		const val FIELD_IDENTIFIER_NO = "identifierNo"
		const val STATUS_ACTIVE = "A"
		const val STATUS_CLOSED = "C"
		const val STATUS_CLOSED_DUE_TO_FRAUD = "F"
		const val STATUS_BLOCKED = "B"
	}
}
