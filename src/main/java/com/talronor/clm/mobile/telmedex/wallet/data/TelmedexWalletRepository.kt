/*
 * Serves wallet cards from an injected local repository, using Kotlin interface delegation so
 * calls such as getObservableList, getList, save and delete go straight to that object. The init
 * block registers the contract card type together with the realm TelmedexCard class at
 * construction, before any query here runs. Reads return Observables or Singles built over the
 * local store. The write methods saveCard and deleteCard run on a scheduler built from the thread
 * executor and deliver on the Android main thread. New ids come from the highest stored id.
 */
package com.talronor.clm.mobile.telmedex.wallet.data

import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.data.model.TelmedexWalletDataContract
import com.talronor.clm.mobile.telmedex.wallet.data.model.realm.TelmedexCard
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TelmedexWalletRepository constructor(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexRestWalletRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val threadExecutor: ThreadExecutor
) : TelmedexWalletContract.TelmedexWalletRepository,
    Architecture.LocalRepository by localRepository {

    init {
        registerType(
            TelmedexWalletDataContract.TelmedexCard::class.java,
            TelmedexCard::class.java
        )
    }

    override fun getCards(
        sort: CLMSortPredicate?,
        filterPredicate: CLMFilterPredicate?,
        clmCountPredicate: CLMCountPredicate?
    ): Observable<List<TelmedexWalletDataContract.TelmedexCard>> {
        // The filter and sort arguments are passed in the reverse of this method's parameter
        // order, and the count goes in by name.
        return getObservableList(
            TelmedexWalletDataContract.TelmedexCard::class.java,
            filterPredicate, sort, clmCount = clmCountPredicate
        )
    }

    override fun updateCards(): Completable {
        return Completable.complete()
    }

    override fun getCardDetails(cardId: Long): Observable<ClmOptional<TelmedexWalletDataContract.TelmedexCard>> {
        // Looks up the single card whose "id" field equals cardId, wrapped in ClmOptional.
        return getObservable(
            TelmedexWalletDataContract.TelmedexCard::class.java,
            "id",
            cardId
        )
    }

    override fun getCardDetailsToEdit(cardId: Long): Single<TelmedexWalletDataContract.TelmedexCard> {
        // Single.fromCallable evaluates getCopyByField on subscribe; a missing card is emitted as an error.
        // Note the argument order here is value then field name.
        return Single.fromCallable { getCopyByField(TelmedexWalletDataContract.TelmedexCard::class.java, cardId, "id")!!
        }
    }

    override fun saveCard(card: TelmedexWalletDataContract.TelmedexCard): Completable {
        // The save runs on the executor's scheduler, and completion is observed on the main
        // thread.
        return Completable.fromCallable { save(card) }
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getNextId(): Single<Long> {
        // There is no subscribeOn here, so the list query runs on whichever thread subscribes.
        return Single.fromCallable {
            val sort = CLMSortPredicate()
            // Sorting by id in descending order puts the largest id first, so only the head of the
            // list is read.
            sort.sortFieldName = "id"
            sort.order = CLMSortPredicate.Order.DESCENDING

            return@fromCallable getList(
                TelmedexWalletDataContract.TelmedexCard::class.java,
                null,
                sort
            )
        }.map {
            // highest id + 1, or 0 when there are no cards yet
            if (it.firstOrNull() != null){
                // With stored ids 3, 7 and 5, the sorted list starts with 7, so the next id is 8.
                it.first().id.plus(1)
            }else {
                0L
            }
        }
    }

    override fun deleteCard(cardId: Long): Completable {
        return Completable.fromCallable {
            // Removes the card whose "id" field equals cardId, with the same threading as
            // saveCard.
            delete(TelmedexWalletDataContract.TelmedexCard::class.java, "id", cardId)
        }
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun deInit(){
        localRepository.deInit()
    }
}
