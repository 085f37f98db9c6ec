/*
 * Serves terms-and-conditions data by combining the remote service, a token repository and a
 * generic local store, whose methods this class also exposes through delegation. Fetching the
 * terms goes straight to the remote service. Accepting them is one sequential chain: get a token,
 * post the version, save it locally, then refresh the token; each step starts only after the
 * previous one completes, and any error stops the rest. The stored acceptance is read back
 * synchronously under a single fixed id.
 */
package com.talronor.clm.mobile.telmedex.termsandconditions.data

import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.termsandconditions.data.model.TelmedexTermsAndConditionsDataContract
import com.talronor.clm.mobile.telmedex.termsandconditions.data.model.realm.TelmedexTermsAndConditionsVersion
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.core.util.ThreadExecutor

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class TelmedexTermsAndConditionsLocalRepository(
    private val tokenRepository: Architecture.TokenRepository,
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexTermsAndConditionsRemoteRepository,
    private val threadExecutor: ThreadExecutor
) : Architecture.LocalRepository by localRepository,
    TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsRepository {

    /**
     * Registers the realm model class against the contract type that getAcceptedVersion queries
     * with, before any read or save runs.
     */
    init {
        localRepository.registerType(
            TelmedexTermsAndConditionsDataContract.TelmedexTermsAndConditionsVersion::class.java,
            TelmedexTermsAndConditionsVersion::class.java
        )
    }

    /**
     * Results are delivered on an IO thread, not the main thread, so UI callers must switch
     * threads themselves.
     */
    override fun getTermsAndConditions(): Single<TelmedexTermsAndConditionsDataContract.Response.TelmedexTermsAndConditionsData> =
        remoteRepository.getTermsAndConditions().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    // Sends the acceptance, stores the accepted version locally and then refreshes the token.
    override fun acceptTermsAndConditions(version: Double): Completable =
        tokenRepository.getToken().observeOn(Schedulers.io()).flatMapCompletable { token ->
            remoteRepository.acceptTermsAndConditions(
                token.token,
                TelmedexTermsAndConditionsDataContract.Request.TelmedexTermsAndConditionsAcceptedVersionData(version)
            ).andThen(saveAcceptedVersion(version)).andThen(tokenRepository.refreshTokenImmediately())
        }

    /**
     * The timestamp is taken when the Completable is subscribed, not when this method is called.
     * Completion arrives on the main thread, so in the accept chain the token refresh is
     * subscribed from there.
     */
    override fun saveAcceptedVersion(version: Double): Completable {
        return Completable.fromCallable {
            localRepository.save(
                TelmedexTermsAndConditionsVersion(
                    version = version,
                    acceptedTimeStamp = Calendar.getInstance().timeInMillis
                )
            )
        }.subscribeOn(Schedulers.from(threadExecutor)).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Synchronous read of the record under SINGLETON_ID; a null result means there is no accepted
     * version to report.
     */
    override fun getAcceptedVersion(): TelmedexTermsAndConditionsDataContract.TelmedexTermsAndConditionsVersion? {
        return localRepository.getById(
            TelmedexTermsAndConditionsDataContract.TelmedexTermsAndConditionsVersion::class.java,
            SINGLETON_ID
        )
    }
}
