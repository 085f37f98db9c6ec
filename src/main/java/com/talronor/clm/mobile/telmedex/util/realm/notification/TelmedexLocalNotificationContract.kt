/*
 * Defines the contract linking the local notification use case, its repository and the stored
 * notification record. The repository adds parameter lookup and geofencing offer fetching to the
 * generic repository interfaces. The use case wraps those calls and the record access in RxJava
 * types. The record interface lists the fields that a persisted implementation must provide.
 */
package com.talronor.clm.mobile.telmedex.util.realm.notification

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.util.ClmOptional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.Date

interface TelmedexLocalNotificationContract {

    interface TelmedexLocalNotificationRepository : Architecture.Repository, Architecture.LocalRepository {

        fun getParameter(code: String): Single<ClmOptional<Parameter>>

        fun fetchOffersForGeofencing(): Completable

    }

    interface TelmedexLocalNotificationUseCase {
        fun getQ8Notification(): Observable<ClmOptional<TelmedexLocalNotification>>
        fun getSingleQ8Notification(): Single<ClmOptional<TelmedexLocalNotification>>
        fun setQ8Notification(model: TelmedexLocalNotification)
        fun updateParameter(code: String): Completable
        fun getParameter(code: String): Single<ClmOptional<Parameter>>
        fun updateOffersForGeofencing(): Completable
    }

    interface TelmedexLocalNotification {
        /**
         * Callers can only read id here; the Realm implementation keeps it as a mutable primary
         * key.
         */
        val id: Long
        var counter: Int
        var isRunning: Boolean
        var code: String
        var state: Int
        /**
         * Nullable, so the record can exist before any notification date has been stored.
         */
        var dateLastNotification: Date?
    }
}
