/*
 * Declares the storage side and the use-case side for a pair of payment identifiers. Each side has
 * an asynchronous write of both values and a synchronous read whose result may be null.
 */
package com.talronor.clm.mobile.telmedex.payment_identifier

import com.talronor.clm.mobile.telmedex.payment_identifier.data.model.TelmedexPaymentIdentifierDataContract
import io.reactivex.Completable

interface TelmedexPaymentIdentifierContract {

    interface TelmedexPaymentIdentifierRepository {
        fun setPaymentIdentifiers(uuidEncryption: String, uuidApplication: String): Completable
        fun getPaymentIdentifiers(): TelmedexPaymentIdentifierDataContract.TelmedexPaymentIdentifier?
    }

    /**
     * Mirrors the repository's two signatures one to one.
     */
    interface TelmedexPaymentIdentifierUseCase {
        fun setPaymentIdentifiers(uuidEncryption: String, uuidApplication: String): Completable
        fun getPaymentIdentifiers(): TelmedexPaymentIdentifierDataContract.TelmedexPaymentIdentifier?
    }
}
