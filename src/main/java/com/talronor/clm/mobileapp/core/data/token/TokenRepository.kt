/*
 * Keeps an auth token in local storage and coordinates its refresh through one shared state
 * subject that moves among INVALID, VALIDATION_IN_PROGRESS and VALID. getToken waits on that
 * subject, and the first waiter that finds INVALID moves it to VALIDATION_IN_PROGRESS. That wakes
 * any active updateToken subscription, which runs refreshToken. refreshToken reads the stored
 * refresh token, calls the remote endpoint on the io scheduler, saves the new pair on the thread
 * executor and then emits VALID, which releases the waiters. Nothing inside getToken starts a
 * refresh before VALID arrives, so getToken depends on updateToken being subscribed.
 */
package com.talronor.clm.mobileapp.core.data.token

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.TokenRepository.TokenState
import com.talronor.clm.mobileapp.core.Architecture.TokenRepository.TokenState.INVALID
import com.talronor.clm.mobileapp.core.Architecture.TokenRepository.TokenState.VALID
import com.talronor.clm.mobileapp.core.Architecture.TokenRepository.TokenState.VALIDATION_IN_PROGRESS
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TokenRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TokenRestRepository,
    private val threadExecutor: ThreadExecutor,
    private val userRepository: UserContract.UserRepository,
    private val programConfiguration: ProgramConfiguration
) : Architecture.TokenRepository {

    /**
     * Starts at INVALID, so the first getToken call triggers a refresh; as a BehaviorSubject it
     * replays the current state to each new subscriber.
     */
    val tokenStateTracker: BehaviorSubject<TokenState> = BehaviorSubject.createDefault(INVALID)

    override fun requestUpdate() {
        // Locks the same monitor as getToken's INVALID check, so the read and the write cannot
        // interleave with that transition.
        synchronized(tokenStateTracker) {
            // Only VALID is demoted, so a refresh already in progress is not restarted.
            if (tokenStateTracker.value == VALID) {
                tokenStateTracker.onNext(INVALID)
            }
        }
    }

    override fun updateTokenState(state: TokenState) {
        synchronized(tokenStateTracker) {
            tokenStateTracker.onNext(state)
        }
    }

    /**
     * Emits true or false once per refresh cycle; errors become false, so a failed refresh does
     * not terminate this long-lived stream.
     */
    override fun updateToken(): Observable<Boolean> {
        return tokenStateTracker
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it == VALIDATION_IN_PROGRESS }
            .flatMap {
                refreshToken()
                    .toObservable<Any>()
                    .map { true }
                    .onErrorReturn {
                        // Records the failure with the original error as its cause before it is
                        // swallowed.
                        FirebaseCrashlytics.getInstance().recordException(Throwable("TokenRepository.updateToken:onError", it))
                        return@onErrorReturn false
                    }
            }
    }

    override fun getTokenOrGuest(): Single<TokenModel> {
        return userRepository.getUser()
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { it.value?.loggedIn ?: false }
            .flatMap {
                // Logged-out callers get a placeholder model without calling getToken, so no
                // refresh is triggered for them.
                if (it.not()) {
                    Single.just<TokenModel>(object : TokenModel {
                        override val token: String = ""
                        override val refreshToken: String = ""
                    })
                } else {
                    getToken()
                }
            }
    }

    override fun getToken(): Single<TokenModel> {
        return tokenStateTracker
            // An invalid token is marked as being refreshed; waits until the token becomes valid
            .filter {
                when (it) {
                    // This side effect moves INVALID to VALIDATION_IN_PROGRESS, which wakes
                    // updateToken() subscribers; the caller then waits for VALID. Only the first
                    // caller that still finds INVALID moves it, so one refresh runs.
                    INVALID -> {
                        synchronized(tokenStateTracker) {
                            if (tokenStateTracker.value == INVALID) tokenStateTracker.onNext(VALIDATION_IN_PROGRESS)
                        }
                    }
                    else -> Unit
                }
                // Only VALID passes, so the resulting Single stays pending through INVALID and
                // VALIDATION_IN_PROGRESS.
                it == VALID
            }
            .take(1)
            .singleElement()
            .toSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { state: TokenState ->
                when (state) {
                    VALID -> {
                        // Uses the stored token if one exists; if storage is empty even though the
                        // state is VALID, it runs another refresh and reads storage afterward.
                        localRepository.get(TokenModel::class.java).let {
                            if (it != null) {
                                Single.just(it)
                            } else {
                                refreshToken().toSingle {
                                    localRepository.get(TokenModel::class.java)
                                }
                            }
                        }
                    }
                    INVALID -> {
                        refreshToken().toSingle {
                            localRepository.get(TokenModel::class.java)
                        }
                    }
                    else -> {
                        refreshToken().toSingle {
                            localRepository.get(TokenModel::class.java)
                        }
                    }
                }
            }
            .map {
                // Copies the two fields into a new plain object built from the values read here.
                object : TokenModel {
                    override val token: String = it.token
                    override val refreshToken: String = it.refreshToken
                }
            }
    }

    override fun isLoggedIn(): Boolean {
        // Synchronous check; null user data means not logged in.
        return userRepository.getUserData()?.loggedIn ?: false
    }

    private fun refreshToken(): Completable {
        return createTokenModelObservable()
            .flatMap {
                // Sends the stored refresh token and the program code; the request runs on the io
                // scheduler.
                val refreshTokenModel = it
                remoteRepository
                    .refreshToken(refreshTokenModel.refreshToken, programConfiguration.programCode)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                // The stored token joins token_type and access_token with a space, for example
                // "Bearer" and "abc" give "Bearer abc".
                localRepository.save(
                    com.talronor.clm.mobileapp.core.data.model.realm.TokenModel(
                        token = "${it.token_type} ${it.access_token}",
                        refreshToken = it.refresh_token
                    )
                )
                // Emitted only after the save, so getToken callers released by VALID read the new
                // token.
                tokenStateTracker.onNext(VALID)
                return@map
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toCompletable()
    }

    private fun createTokenModelObservable(): Single<TokenModel> {
        // Waits for the first non-null stored token; if the stream ends without one, the Single
        // errors.
        return localRepository.getObservable(TokenModel::class.java)
            .filter { it.value != null }
            .map { it.value!! }
            .take(1)
            .singleOrError()
    }

    override fun revokeToken(): Completable {
        // Obtains a valid token first, which may trigger a refresh, then revokes using its refresh
        // token.
        return getToken().observeOn(Schedulers.io()).flatMapCompletable {
            remoteRepository.revokeToken(it.refreshToken, programConfiguration.programCode)
        }
    }

    override fun refreshTokenImmediately(): Completable {
        // Reads the stored token directly and skips the state checks, so it refreshes whatever the
        // current state is.
        return Single.fromCallable {
            localRepository.get(TokenModel::class.java)
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io())
            .flatMap {
                remoteRepository
                    .refreshToken(it.refreshToken, programConfiguration.programCode)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                localRepository.save(
                    com.talronor.clm.mobileapp.core.data.model.realm.TokenModel(
                        token = "${it.token_type} ${it.access_token}",
                        refreshToken = it.refresh_token
                    )
                )
                // Marks the state VALID once the new pair has been saved, the same as refreshToken
                // does.
                tokenStateTracker.onNext(VALID)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toCompletable()
    }

}
