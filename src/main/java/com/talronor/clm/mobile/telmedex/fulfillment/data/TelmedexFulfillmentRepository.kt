/*
 * Stores the customer's identifiers locally and refreshes them from the server. getIdentifiers
 * observes the stored list. updateIdentifiers gets a token on the io scheduler and fetches
 * identifiers with it. It then saves and prunes them on the shared thread executor and reports
 * only completion or an error on the Android main thread.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.data

import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.fulfillment.data.model.Identifier
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TelmedexFulfillmentRepository(
    val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexFulfillmentRemoteRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val threadExecutor: ThreadExecutor
) : TelmedexFulfillmentContract.TelmedexFulfillmentRepository {

    init {
        // The DTO Identifier is paired with the realm Identifier, which is fully qualified because
        // both have the same simple name.
        localRepository.registerType(Identifier::class.java,
            com.talronor.clm.mobileapp.fulfillment.data.model.realm.Identifier::class.java)
    }

    override fun getIdentifiers(): Observable<List<com.talronor.clm.mobileapp.fulfillment.data.model.Identifier>> =
        localRepository.getObservableList(Identifier::class.java)

    override fun updateIdentifiers(): Completable =
        tokenRepository.getToken()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { token ->
                remoteRepository.getIdentifiers(token.token)
                    .observeOn(Schedulers.from(threadExecutor))
                    .map {
                        // Saving comes before pruning here, the opposite order to the card
                        // repository. The map emits whatever deleteNotExistingIn returns, and
                        // toCompletable then discards that value.
                        localRepository.save(it)
                        localRepository.deleteNotExistingIn(it, Identifier::class.java, "id", Architecture.IdFieldType.LONG)
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toCompletable()
}
