/*
 * Refreshes and reads the user's virtual cards, which are stored as identifiers. A refresh takes
 * the repository's identifier update and wraps it in a synchronization check keyed on the realm
 * Identifier class and the caller's forced flag. It then moves the result to the foreground
 * scheduler, applies the shared error handling and finally applies the application's sync-state
 * handling. Reads pass the repository stream through untouched.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.domain

import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.fulfillment.data.model.realm.Identifier

import io.reactivex.Completable
import io.reactivex.Observable

class TelmedexFulfillmentUseCase(private val errorHandler: Architecture.ErrorHandler,
                                private val repository: TelmedexFulfillmentContract.TelmedexFulfillmentRepository,
                                private val schedulerApplier: Architecture.SchedulerApplier,
                                private val applicationState: ApplicationContract.ApplicationState,
                                private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase)
    : UseCase(schedulerApplier, applicationState), TelmedexFulfillmentContract.TelmedexFulfillmentUseCase {

    /**
     * The transformers apply in the order written. The sync-state handling therefore wraps the
     * Completable after error handling, and forced is passed only to the synchronization check.
     */
    override fun updateVirtualCards(forced: Boolean): Completable {
        return repository.updateIdentifiers()
                .compose(synchronizationUseCase.checkIfNeeded(Identifier::class.java, forced))
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(applicationState.handleOnSyncCompletable())
    }

    /**
     * Returns the model Identifier type rather than the realm class used as the sync key above,
     * and adds no scheduling or error handling.
     */
    override fun getVirtualCards(): Observable<List<com.talronor.clm.mobileapp.fulfillment.data.model.Identifier>> {
        return repository.getIdentifiers()
    }
}
