/*
 * Stores the payment identifier pair in the local repository and reads it back. Construction
 * registers the interface type against its storage class. Writes run on the injected executor and
 * report on the main thread. Reads fetch the single record by a fixed id.
 */
package com.talronor.clm.mobile.telmedex.payment_identifier.data

import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobile.telmedex.payment_identifier.data.model.TelmedexPaymentIdentifierDataContract
import com.talronor.clm.mobile.telmedex.payment_identifier.data.model.realm.TelmedexPaymentIdentifier
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Also forwards every LocalRepository member to the injected instance.
 */
class TelmedexPaymentIdentifierRepository(
    private val localRepository: Architecture.LocalRepository,
    private val threadExecutor: ThreadExecutor,
) : TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierRepository,
    Architecture.LocalRepository by localRepository {

    /**
     * Runs at construction, before any save or getById here, and maps the interface type onto its
     * storage class.
     */
    init {
        localRepository.registerType(
            TelmedexPaymentIdentifierDataContract.TelmedexPaymentIdentifier::class.java,
            TelmedexPaymentIdentifier::class.java
        )
    }

    /**
     * Lazy: the save runs only when the returned Completable is subscribed, on the executor's
     * thread, and completion arrives on the main thread.
     */
    override fun setPaymentIdentifiers(uuidEncryption: String, uuidApplication: String): Completable {
        return Completable
            .fromCallable {
                // Errors thrown by save reach the subscriber's onError.
                localRepository.save(
                    TelmedexPaymentIdentifier(
                        uuidEncryption = uuidEncryption,
                        uuidApplication = uuidApplication
                    )
                )
            }
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Synchronous on the caller's thread; looks up the one record stored under SINGLETON_ID.
     */
    override fun getPaymentIdentifiers(): TelmedexPaymentIdentifierDataContract.TelmedexPaymentIdentifier? {
        return localRepository.getById(TelmedexPaymentIdentifierDataContract.TelmedexPaymentIdentifier::class.java, SINGLETON_ID)
    }
}
