/*
 * Combines local storage, delegated wholesale to the given local repository, with a remote enroll
 * call. saveEnrollData clears stored tokens and then records the login email.
 */
package com.talronor.clm.mobileapp.enroll.data

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.realm.TokenModel
import com.talronor.clm.mobileapp.core.data.model.realm.UserLoginDetails
import com.talronor.clm.mobileapp.enroll.EnrollContract
import io.reactivex.Completable

class EnrollRepository(localRepository: Architecture.LocalRepository, private val remoteRepository: EnrollRemoteRepository) : EnrollContract.EnrollRepository, Architecture.LocalRepository by localRepository {


    override fun saveEnrollData(enrollmentData: EnrollmentData) {
        deleteAll(TokenModel::class.java)
        // Requires address to be a CLMAddress; any other type makes this cast throw.
        this.save(UserLoginDetails(login = (enrollmentData.address as CLMAddress).email))
    }

    override fun enroll(enrollmentData: EnrollmentData): Completable {
        return remoteRepository.enroll(enrollmentData)
    }


}
