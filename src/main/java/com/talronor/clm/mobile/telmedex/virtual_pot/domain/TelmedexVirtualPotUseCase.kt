/*
 * Wraps the repository's virtual pot call in a use case, so callers get a Single whose scheduling
 * and error handling are already set. The request goes to the repository unchanged. The Single
 * that comes back is then composed with scheduler and error transformers taken from the injected
 * collaborators.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot.domain

import com.talronor.clm.mobile.telmedex.virtual_pot.TelmedexVirtualPotContract
import com.talronor.clm.mobile.telmedex.virtual_pot.data.model.TelmedexVirtualPotDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Single

class TelmedexVirtualPotUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: TelmedexVirtualPotContract.TelmedexVirtualPotRepository,
    internetNetworkState: ApplicationContract.ApplicationState,
    private val schedulerApplier: Architecture.SchedulerApplier
) : UseCase(schedulerApplier, internetNetworkState), TelmedexVirtualPotContract.TelmedexVirtualPotUseCase {

    override fun virtualPot(
        virtualPotRequest: TelmedexVirtualPotDataContract.Request.TelmedexVirtualPotRequest
    ): Single<TelmedexVirtualPotDataContract.Response.TelmedexVirtualPotResponse> {
        // The three transformers are applied in this order, so the error handler's transformer
        // comes last and wraps the chain built by the two scheduler transformers.
        return repository.virtualPot(virtualPotRequest)
            .compose(schedulerApplier.changeToForegroundSingle())
            .compose(schedulerApplier.startOnBackgroundSingle())
            .compose(errorHandler.handleSingleError())
    }
}
