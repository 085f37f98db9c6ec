/*
 * Implements logout and login-state checks over the user repository. Logout invokes the listener
 * callback, marks any stored user as logged out and saves it on the executor thread. It then
 * revokes the token on the io scheduler. Results arrive on the main thread. The synchronous checks
 * read the stored user and fall back to false or an empty login.
 */
package com.talronor.clm.mobileapp.core.domain.user

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class UserUseCase(
    private val tokenRepository: Architecture.TokenRepository,
    val repository: UserContract.UserRepository,
    private val threadExecutor: ThreadExecutor,
    private val logoutCallback: LogoutListener,
    private val realmDataConfig: RealmDataConfiguration
) : UserContract.UserUseCase {

    /**
     * A failed token revocation still lets logout complete, because the local logged-out state has
     * already been saved.
     */
    override fun logout(): Completable =
        logoutCallback.onCallback()
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(logoutLocally(withRemovingData = false))
            .andThen(tokenRepository.revokeToken().subscribeOn(Schedulers.io()).onErrorComplete())
            .observeOn(AndroidSchedulers.mainThread())

    override fun logoutWithRemovingData(): Completable =
        logoutCallback.onCallback()
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(logoutLocally(withRemovingData = true))
            .andThen(tokenRepository.revokeToken().subscribeOn(Schedulers.io()).onErrorComplete())
            .observeOn(AndroidSchedulers.mainThread())

    override fun logoutLocally(withRemovingData: Boolean): Completable =
        repository.getUser()
            .subscribeOn(AndroidSchedulers.mainThread())
            .map {
                // The optional is passed on unchanged, and only a present user gets its flag set
                // to false.
                it.apply {
                    value?.apply {
                        loggedIn = false
                    }
                }
            }
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                // Data removal runs before the save, so the logged-out user is written back after
                // the wipe.
                if (withRemovingData)
                    repository.removeAllDataExcept(*realmDataConfig.notRemovableClasses)
                it.value?.let { user -> repository.save(user) }
                Unit
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toCompletable()

    override fun clearUserData(): Completable =
        Completable.fromCallable {
            repository.removeAllDataExcept(*realmDataConfig.notRemovableClasses)
        }
        .subscribeOn(Schedulers.from(threadExecutor))
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Unlike logout, this skips the local flag update and the token revocation.
     */
    override fun clearUserDataWithFirebaseToken(): Completable =
        logoutCallback.onCallback().andThen(clearUserData())

    /**
     * With no stored user, this emits false rather than null.
     */
    override fun isLoggedIn(): Single<Boolean?> =
        repository.getUser().map { it.value?.loggedIn ?: false }

    override fun isLogged(): Boolean =
        repository.getUserData()?.loggedIn ?: false

    override fun isLoggedAsGuest(): Boolean =
        repository.getUserData()?.loggedAsGuest ?: false

    override fun getUserLogin(): String =
        repository.getUserData()?.login ?: ""

}
