/*
 * Defines the user session operations and a local repository extension. The extension exposes the
 * stored login details in two forms: a Single of an optional, and a nullable value for synchronous
 * callers.
 */
package com.talronor.clm.mobileapp.core.domain.user

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Single

interface UserContract {
    interface UserUseCase {

        fun logout(): Completable
        fun logoutWithRemovingData(): Completable
        fun logoutLocally(withRemovingData: Boolean = false): Completable
        fun clearUserData(): Completable
        fun clearUserDataWithFirebaseToken(): Completable
        fun isLoggedIn(): Single<Boolean?>
        fun isLogged(): Boolean
        fun isLoggedAsGuest(): Boolean
        fun getUserLogin(): String

    }

    /**
     * Extends the local repository, so implementations also supply its generic save and removal
     * operations.
     */
    interface UserRepository: Architecture.LocalRepository{
        fun getUser(): Single<ClmOptional<UserLoginDetails>>
        fun getUserData(): UserLoginDetails?
    }
}
