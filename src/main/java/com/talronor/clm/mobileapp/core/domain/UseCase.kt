/*
 * Exposes the application state's sync and network streams, each composed with the scheduler
 * applier's foreground transformer so the scheduler switch is applied here once rather than by
 * every subscriber.
 */
package com.talronor.clm.mobileapp.core.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import io.reactivex.Observable

open class UseCase (private val schedulerApplier: Architecture.SchedulerApplier,
                    private val applicationState: ApplicationContract.ApplicationState) : Architecture.UseCase {
    override fun getSyncState(): Observable<ApplicationContract.ApplicationState.SyncState> =
            applicationState.getSyncState().compose(schedulerApplier.changeToForegroundObservable())

    override fun getNetworkState(): Observable<ApplicationContract.ApplicationState.NetworkState> =
            applicationState.getNetworkState().compose(schedulerApplier.changeToForegroundObservable())
}
