/*
 * Declares the read-only shape of the two stored payment identifiers.
 */
package com.talronor.clm.mobile.telmedex.payment_identifier.data.model

interface TelmedexPaymentIdentifierDataContract {
    interface TelmedexPaymentIdentifier {
        val uuidEncryption: String
        val uuidApplication: String
    }
}
