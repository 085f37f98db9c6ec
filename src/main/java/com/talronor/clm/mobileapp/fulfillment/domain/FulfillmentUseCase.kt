/*
 * Refreshes and reads the identifiers behind the virtual cards through the fulfillment repository.
 * The refresh is a Completable passed through synchronizationUseCase.checkIfNeeded for Identifier
 * with the forced flag. It then moves to the foreground scheduler and gets the shared error and
 * sync-state handling. The read hands the repository's Observable through with no scheduler or
 * error step.
 */
package com.talronor.clm.mobileapp.fulfillment.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.fulfillment.FulfillmentContract
import com.talronor.clm.mobileapp.fulfillment.data.model.realm.Identifier
import io.reactivex.Completable
import io.reactivex.Observable

class FulfillmentUseCase(private val errorHandler: Architecture.ErrorHandler,
                         private val repository: FulfillmentContract.FulFillmentRepository,
                         private val schedulerApplier: Architecture.SchedulerApplier,
                         private val applicationState: ApplicationContract.ApplicationState,
                         private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase)
    : UseCase(schedulerApplier, applicationState), FulfillmentContract.FulfillmentUseCase{

    /**
     * The compose order matters: the synchronization check wraps the raw repository update, and
     * the scheduler switch comes before the error and sync-state handlers, so they act after the
     * thread change.
     */
    override fun updateVirtualCards(forced: Boolean): Completable =
                                        repository.updateIdentifiers()
                                        .compose(synchronizationUseCase.checkIfNeeded(Identifier::class.java, forced))
                                        .compose(schedulerApplier.changeToForeground())
                                        .compose(errorHandler.handleErrorOnCompletable())
                                        .compose(applicationState.handleOnSyncCompletable())

    override fun getVirtualCards(): Observable<List<com.talronor.clm.mobileapp.fulfillment.data.model.Identifier>> = repository.getIdentifiers()
}
