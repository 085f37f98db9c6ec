/*
 * Serves quick enrollment by passing each call to the remote repository and subscribing on the
 * RxJava io scheduler, so the network work starts off the caller's thread.
 */
package com.talronor.clm.mobile.telmedex.enroll.data

import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollQuickDataContract
import com.talronor.clm.mobileapp.core.Architecture
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Kotlin delegation forwards every LocalRepository member to localRepository, so only the two
 * remote calls are written here.
 */
class TelmedexEnrollQuickRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexEnrollQuickRemoteRepository
) : TelmedexEnrollContract.TelmedexEnrollQuickRepository,
    Architecture.LocalRepository by localRepository {

    override fun getCustomer(token: String): Single<TelmedexEnrollQuickDataContract.TelmedexEnrollQuick> {
        // No observeOn is set, so results arrive on an io thread unless the caller adds one.
        return remoteRepository.getCustomer(token).subscribeOn(Schedulers.io())
    }

    override fun quickEnroll(data: TelmedexEnrollDataContract.Request.TelmedexQuickEnrollData): Completable {
        return remoteRepository.quickEnroll(data).subscribeOn(Schedulers.io())
    }
}
