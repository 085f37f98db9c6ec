/*
 * Implements the notification repository by storing the Firebase token on the locally saved
 * UserLoginDetails, and forwards every LocalRepository call to localRepository through Kotlin
 * class delegation. saveFirebaseToken and hasUserFirebaseToken read the same record, so a saved
 * token is what the check later reports.
 */
package com.talronor.clm.mobileapp.communication.data.repositories

import android.content.Context

import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.model.ActionModel
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails

import io.reactivex.Completable
import io.reactivex.Single

class NotificationRepositoryImpl(
    val tokenRepository: Architecture.TokenRepository,
    val remoteRepository: NotificationRemoteRepository,
    val localRepository: Architecture.LocalRepository
) :
    CommunicationContract.NotificationRepository, Architecture.LocalRepository by localRepository {

    override fun saveFirebaseTokenInRunningApp(token: String, context: Context): Completable {
        return Completable.complete()
    }

    override fun completableDeleteFirebaseToken(): Completable {
        return Completable.complete()
    }

    override fun saveFirebaseToken(token: String, context: Context): Completable {
        // The lookup and save run at call time, not on subscribe; with no stored details nothing
        // is written, yet the Completable still completes.
        val loginDetails = localRepository.get(UserLoginDetails::class.java)
        loginDetails?.let {
            it.firebaseToken = token
            localRepository.save(it)
        }
        return Completable.complete()
    }

    override fun handleNotificationAction(actionModel: ActionModel): Single<String> {
        return Single.just("")
    }

    override fun hasUserFirebaseToken(): Boolean {
        // True only when login details exist and their firebaseToken is non-null.
        val details = localRepository.get(UserLoginDetails::class.java)
        details?.let {
            return it.firebaseToken != null
        }
        return false
    }

}
