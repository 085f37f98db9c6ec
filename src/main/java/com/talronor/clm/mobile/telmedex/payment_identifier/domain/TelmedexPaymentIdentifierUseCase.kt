/*
 * Domain use case that passes the storing and reading of the two payment identifiers straight
 * through to the repository, with no validation or transformation.
 */
package com.talronor.clm.mobile.telmedex.payment_identifier.domain

import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobile.telmedex.payment_identifier.data.model.TelmedexPaymentIdentifierDataContract

import io.reactivex.Completable

class TelmedexPaymentIdentifierUseCase(
    private val repository: TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierRepository
) : TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase {
    override fun setPaymentIdentifiers(uuidEncryption: String, uuidApplication: String): Completable {
        return repository.setPaymentIdentifiers(uuidEncryption, uuidApplication)
    }

    /**
     * Synchronous read; a null result means the repository returned none, and callers must handle
     * it.
     */
    override fun getPaymentIdentifiers(): TelmedexPaymentIdentifierDataContract.TelmedexPaymentIdentifier? {
        return repository.getPaymentIdentifiers()
    }
}
