/*
 * Keeps customer cards in local storage and refreshes them from the server. getCustomerCards only
 * observes the locally stored list. updateCustomerCards gets a token and calls the remote
 * identifiers endpoint with it. It then prunes and saves the fetched cards on the shared thread
 * executor and emits that same list once. Both methods work through the DTO class, which depends
 * on the type pairing made at construction.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.data

import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.talronor.clm.mobile.telmedex.fulfillment.data.model.TelmedexFulfillmentDataContract.TelmedexCustomerCard as TelmedexCustomerCardDTO
import com.talronor.clm.mobile.telmedex.fulfillment.data.model.realm.TelmedexCustomerCard
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class TelmedexCardRepository(
    val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexCardRemoteRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val threadExecutor: ThreadExecutor
) : TelmedexFulfillmentContract.TelmedexCardRepository {

    init {
        // This runs in init so that the DTO class is paired with the realm class before
        // getObservableList or deleteNotExistingIn is called with the DTO class.
        localRepository.registerType(TelmedexCustomerCardDTO::class.java, TelmedexCustomerCard::class.java)
    }

    override fun getCustomerCards(): Observable<List<TelmedexCustomerCardDTO>> =
        localRepository.getObservableList(TelmedexCustomerCardDTO::class.java)

    /**
     * No subscribeOn is set, so getToken is subscribed on the caller's thread; only the work after
     * the token arrives moves to the io scheduler.
     */
    override fun updateCustomerCards(): Observable<List<TelmedexCustomerCardDTO>> =
        tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapObservable {
                remoteRepository.updateCustomerCards(it.token)
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { cards ->
                        localRepository.deleteNotExistingIn(cards, TelmedexCustomerCardDTO::class.java, "id", Architecture.IdFieldType.LONG)
                        localRepository.save(cards)
                        cards
                    }
                    .toObservable()
            }
}
