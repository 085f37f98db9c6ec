/*
 * Domain step for transferring points: it forwards the request to the repository and wraps the
 * resulting Single with the shared scheduler transformers and the error handler, returning the
 * repository's response type unchanged.
 */
package com.talronor.clm.mobile.telmedex.transfer_points.domain

import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsContract
import com.talronor.clm.mobile.telmedex.transfer_points.data.model.TelmedexTransferPointsDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Single

class TelmedexTransferPointsUseCase(private val errorHandler: Architecture.ErrorHandler,
                                   private val repository: TelmedexTransferPointsContract.TelmedexTransferPointsRepository,
                                   private val schedulerApplier: Architecture.SchedulerApplier,
                                   applicationState: ApplicationContract.ApplicationState
) : UseCase(schedulerApplier, applicationState), TelmedexTransferPointsContract.TelmedexTransferPointsUseCase {

    /**
     * Transformers apply in the order composed, so the error handler comes last and sees failures
     * from the repository call and from both scheduler stages; the request is passed on without
     * any checks.
     */
    override fun transferPoints(transferPointsRequest: TelmedexTransferPointsDataContract.Request.TelmedexTransferPointsRequest): Single<TelmedexTransferPointsDataContract.Response.TelmedexTransferPointsResponse> =
        repository.transferPoints(transferPointsRequest)
            .compose(schedulerApplier.changeToForegroundSingle())
            .compose(schedulerApplier.startOnBackgroundSingle())
            .compose(errorHandler.handleSingleError())
}
