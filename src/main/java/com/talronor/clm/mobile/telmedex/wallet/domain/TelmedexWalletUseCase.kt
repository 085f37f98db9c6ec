/*
 * Gives the presentation layer its wallet card operations by forwarding each call to the
 * repository. Reads, saves, deletes and id lookups return the repository's streams unchanged, so
 * any threading or error handling for them comes from the repository or the caller. Only the
 * refresh path adds transformers, applied in this order: a synchronization check, a switch to the
 * foreground scheduler, the shared error handler and network-state handling.
 */
package com.talronor.clm.mobile.telmedex.wallet.domain

import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.data.model.TelmedexWalletDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The scheduler applier and network state go to the UseCase base class and are also kept as
 * properties, because updateCards uses them directly.
 */
class TelmedexWalletUseCase(
        private val errorHandler: Architecture.ErrorHandler,
        private val repository: TelmedexWalletContract.TelmedexWalletRepository,
        private val internetNetworkState: ApplicationContract.ApplicationState,
        private val schedulerApplier: Architecture.SchedulerApplier,
        private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase
): UseCase(schedulerApplier, internetNetworkState), TelmedexWalletContract.TelmedexWalletUseCase {
    override fun getCards(
            sort: CLMSortPredicate?,
            filterPredicate: CLMFilterPredicate?,
            clmCountPredicate: CLMCountPredicate?
    ): Observable<List<TelmedexWalletDataContract.TelmedexCard>> {
        return repository.getCards(sort, filterPredicate, clmCountPredicate)
    }

    override fun saveCard(card: TelmedexWalletDataContract.TelmedexCard): Completable {
        return repository.saveCard(card)
    }

    /**
     * The card contract's id is read-only, so a new card needs this value when it is built, before
     * it is passed to saveCard.
     */
    override fun getNextId(): Single<Long> {
        return repository.getNextId()
    }

    override fun deleteCard(cardId: Long): Completable {
        return repository.deleteCard(cardId)
    }

    /**
     * Details arrive as an Observable of ClmOptional, whereas getCardDetailsToEdit below yields a
     * single card through a Single.
     */
    override fun getCardDetails(cardId: Long): Observable<ClmOptional<TelmedexWalletDataContract.TelmedexCard>> {
        return repository.getCardDetails(cardId)
    }

    override fun getCardDetailsToEdit(cardId: Long): Single<TelmedexWalletDataContract.TelmedexCard> {
        return repository.getCardDetailsToEdit(cardId)
    }

    /**
     * The synchronization check wraps the repository refresh for the TelmedexCard type. Later
     * transformers then act on that combined Completable, so error handling and network-state
     * handling also cover the sync check.
     */
    override fun updateCards(): Completable {
        // Each compose wraps every step above it, so reordering these lines changes which steps
        // the scheduler, error and network transformers cover.
        return repository.updateCards()
            .compose(synchronizationUseCase.checkIfNeeded(TelmedexWalletDataContract.TelmedexCard::class.java, false))
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }
}
