/*
 * Keeps a local store of active identifiers in step with the remote service, and exposes the
 * stored list as a stream through getIdentifiers. updateIdentifiers fetches a token and calls the
 * remote service on io threads. It then moves the local writes to the executor's thread and
 * delivers completion on the main thread. The init block registers the Realm class for the
 * identifier interface, so local reads and writes through this instance can map between them.
 */
package com.talronor.clm.mobileapp.fulfillment.data

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.fulfillment.FulfillmentContract
import com.talronor.clm.mobileapp.fulfillment.data.model.Identifier

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FulFillmentRepository(
		internal val localRepository: Architecture.LocalRepository,
		private val remoteRepository: RestFulFillmentRepository,
		private val tokenRepository: Architecture.TokenRepository,
		private val threadExecutor: ThreadExecutor) : FulfillmentContract.FulFillmentRepository {

	init {
		localRepository.registerType(Identifier::class.java, com.talronor.clm.mobileapp.fulfillment.data.model.realm.Identifier::class.java)
	}

    override fun getIdentifiers(): Observable<List<Identifier>> {
        return localRepository.getObservableList(Identifier::class.java)
    }

    override fun updateIdentifiers(): Completable {
        return tokenRepository.getToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    remoteRepository.getIdentifiers(it.token)
                            .map { j ->
                                j.filter { item -> item.status == Identifier.STATUS_ACTIVE }
                            }
                            .observeOn(Schedulers.from(threadExecutor))
                            .map {
                                // The filtered list is saved first and then passed to
                                // deleteNotExistingIn, keyed by the LONG id field. Both calls run
                                // on the executor thread.
                                localRepository.save(it)
                                localRepository.deleteNotExistingIn(
                                        it,
                                        Identifier::class.java,
                                        Identifier.FIELD_ID,
                                        Architecture.IdFieldType.LONG
                                )
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .toCompletable()
    }

}
