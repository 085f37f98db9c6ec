/*
 * Forwards each enrollment request unchanged to the remote repository and returns its Completable
 * as is, while every local-storage member comes from the injected local repository through Kotlin
 * class delegation. No caching or mapping happens here, so completion, errors and threading are
 * those of the remote calls.
 */
package com.talronor.clm.mobile.telmedex.enroll.data

import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract
import com.talronor.clm.mobileapp.core.Architecture
import io.reactivex.Completable

class TelmedexEnrollRepository(localRepository: Architecture.LocalRepository,
                                        private val remoteRepository: TelmedexEnrollRemoteRepository
) : TelmedexEnrollContract.TelmedexEnrollRepository,
    Architecture.LocalRepository by localRepository {

    override fun enroll(data: TelmedexEnrollDataContract.Request.TelmedexEnrollData): Completable =
        remoteRepository.enroll(data)

    override fun verifyEmail(email: TelmedexEnrollDataContract.Request.TelmedexEnrollVerifyEmailData): Completable =
        remoteRepository.verifyEmail(email)

    override fun verifyIdentifier(identifier: TelmedexEnrollDataContract.Request.TelmedexEnrollVerifyIdentifierData): Completable =
        remoteRepository.verifyIdentifier(identifier)

    /**
     * The promoter check goes to verifyMgmIdentifier rather than verifyIdentifier, even though
     * both take the same request type.
     */
    override fun verifyPromoterIdentifier(identifier: TelmedexEnrollDataContract.Request.TelmedexEnrollVerifyIdentifierData): Completable =
        remoteRepository.verifyMgmIdentifier(identifier)

}
