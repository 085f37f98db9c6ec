/*
 * Submits a virtual pot request to the remote API after obtaining an access token, returning the
 * response as a Single. The token fetch always runs first, and the REST call only starts once a
 * token arrives.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot.data

import android.app.Application

import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobile.telmedex.virtual_pot.data.model.TelmedexVirtualPotDataContract
import com.talronor.clm.mobileapp.core.Architecture

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Local repository calls are forwarded to localRepository through Kotlin delegation.
 */
class TelmedexVirtualPotRepository (
        private val localRepository: Architecture.LocalRepository,
        private val remoteRepository: TelmedexVirtualPotRestRepository,
        val app: Application,
        private val tokenRepository: Architecture.TokenRepository
) : Architecture.LocalRepository by localRepository, TelmedexVirtualPotContract.TelmedexVirtualPotRepository {

    override fun virtualPot(virtualPotRequest: TelmedexVirtualPotDataContract.Request.TelmedexVirtualPotRequest): Single<TelmedexVirtualPotDataContract.Response.TelmedexVirtualPotResponse> {
        // observeOn moves the flatMap, and so the REST call, onto the io scheduler. If getToken
        // errors, the REST call never runs and the error passes through.
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMap { remoteRepository.virtualPot(it.token, virtualPotRequest) }
    }

}
