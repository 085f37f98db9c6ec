/*
 * Assembles the transfer points use case from the error handler, the repository, the scheduler
 * applier and the application state.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsContract
import com.talronor.clm.mobile.telmedex.transfer_points.domain.TelmedexTransferPointsUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * The repository is requested under the contract interface type, not the concrete class
 * TelmedexTransferPointsRepositoryProvider returns, so this lookup works only if a binding exists
 * for that interface type.
 */
internal val TelmedexTransferPointsUseCaseProvider: NoArgBindingKodein.() -> TelmedexTransferPointsUseCase =
    {
        TelmedexTransferPointsUseCase(
            instance<Architecture.ErrorHandler>(),
            instance<TelmedexTransferPointsContract.TelmedexTransferPointsRepository>(),
            instance<Architecture.SchedulerApplier>(),
            instance<ApplicationContract.ApplicationState>()
        )
    }
