/*
 * Sends a points transfer to the remote service only after an access token has been fetched. The
 * token result is moved to the io scheduler and fed into the REST call, whose response becomes the
 * returned Single. Local storage calls are handed unchanged to the injected local repository
 * through delegation.
 */
package com.talronor.clm.mobile.telmedex.transfer_points.data

import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsContract
import com.talronor.clm.mobile.telmedex.transfer_points.data.model.TelmedexTransferPointsDataContract
import com.talronor.clm.mobileapp.core.Architecture

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class TelmedexTransferPointsRepository(private val localRepository: Architecture.LocalRepository, private val tokenRepository: Architecture.TokenRepository, private val remoteRepository: TelmedexTransferPointsRestRepository) : Architecture.LocalRepository by localRepository, TelmedexTransferPointsContract.TelmedexTransferPointsRepository {
    override fun transferPoints(transferPointsRequest:
                                TelmedexTransferPointsDataContract.Request.TelmedexTransferPointsRequest):
            Single<TelmedexTransferPointsDataContract.Response.TelmedexTransferPointsResponse>
        = tokenRepository.getToken().observeOn(Schedulers.io())
            .flatMap {
                // The token value is passed into the Authorization header, and the request object
                // is passed through without being changed.
                remoteRepository.transferPoints(it.token, transferPointsRequest)
            }
}
