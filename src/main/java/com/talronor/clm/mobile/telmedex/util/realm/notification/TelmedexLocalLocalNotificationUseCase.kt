/*
 * Exposes one stored local notification record, plus parameter and offer refreshes, as RxJava
 * streams. Reads and writes of the record go to the local repository under the fixed SINGLETON_ID,
 * so every caller shares that one record. Parameter refreshes come from the synchronization
 * repository, while geofencing offers come from the local repository. Both refreshes then pass
 * through the application state's sync handling.
 */
package com.talronor.clm.mobile.telmedex.util.realm.notification

import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationContract.TelmedexLocalNotification
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationContract.TelmedexLocalNotificationRepository
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationContract.TelmedexLocalNotificationUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class TelmedexLocalLocalNotificationUseCase(private val localRepository: TelmedexLocalNotificationRepository, private val schedulerApplier: Architecture.SchedulerApplier,
                                           private val errorHandler: Architecture.ErrorHandler, private val internetNetworkState: ApplicationContract.ApplicationState,
                                           private val synchronizationRepository: Architecture.SynchronizationRepository)
    : TelmedexLocalNotificationUseCase {

    override fun getQ8Notification(): Observable<ClmOptional<TelmedexLocalNotification>> {
        // fromCallable defers the repository read until subscription, so each subscriber reads the
        // record as it is at that moment.
        return Observable.fromCallable { localRepository.getById(TelmedexLocalNotification::class.java, SINGLETON_ID).let { ClmOptional.of(it) } }
    }

    override fun getSingleQ8Notification(): Single<ClmOptional<TelmedexLocalNotification>> {
        // Single.just runs the repository read when this method is called, not at subscription, so
        // a delayed subscriber gets that earlier snapshot.
        return Single.just(localRepository.getById(TelmedexLocalNotification::class.java, SINGLETON_ID).let { ClmOptional.of(it) })
    }

    override fun setQ8Notification(model: TelmedexLocalNotification) {
        // No stream is returned, so the save runs on the caller's thread and outside any Rx chain.
        localRepository.save(model)
    }

    override fun updateParameter(code: String): Completable {
        // The fetched Parameter is dropped by toCompletable, and callers only learn of completion
        // or error; the foreground scheduler is applied before that conversion.
        return synchronizationRepository.getParameter(code)
                .compose(schedulerApplier.changeToForegroundSingle())
                .toCompletable()
                .compose(internetNetworkState.handleOnSyncCompletable())
    }

    override fun getParameter(code: String): Single<ClmOptional<Parameter>> {
        // The local repository stream is returned as is, with no scheduler change here.
        return localRepository.getParameter(code)
    }

    override fun updateOffersForGeofencing(): Completable {
        // Unlike updateParameter, no foreground scheduler is applied, so emissions stay on
        // whatever thread the repository uses.
        return localRepository.fetchOffersForGeofencing()
                .compose(internetNetworkState.handleOnSyncCompletable())
    }


}
