/*
 * Supplies the transfer points repository for a no-argument Kodein binding. Its local store, token
 * store and REST client are each resolved from the container by explicit type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transfer_points.data.TelmedexTransferPointsRepository
import com.talronor.clm.mobile.telmedex.transfer_points.data.TelmedexTransferPointsRestRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * The arguments are positional, so their order must follow the repository constructor's parameter
 * order.
 */
internal val TelmedexTransferPointsRepositoryProvider: NoArgBindingKodein.() -> TelmedexTransferPointsRepository =
    {
        TelmedexTransferPointsRepository(
            instance<Architecture.LocalRepository>(),
            instance<Architecture.TokenRepository>(),
            instance<TelmedexTransferPointsRestRepository>()
        )
    }
