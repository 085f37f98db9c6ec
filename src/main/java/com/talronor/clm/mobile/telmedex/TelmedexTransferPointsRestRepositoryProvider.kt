/*
 * Creates the transfer points REST interface through the container's shared Retrofit instance, so
 * that Retrofit's setup applies to its calls.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transfer_points.data.TelmedexTransferPointsRestRepository
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import retrofit2.Retrofit

internal val TelmedexTransferPointsRestRepositoryProvider: NoArgBindingKodein.() -> TelmedexTransferPointsRestRepository =
    { instance<Retrofit>().create(TelmedexTransferPointsRestRepository::class.java) }
