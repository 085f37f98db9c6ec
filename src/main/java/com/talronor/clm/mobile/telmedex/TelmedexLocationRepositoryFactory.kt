/*
 * Kodein factory that builds a TelmedexLocationRepository from an Android Context supplied by the
 * caller.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.location.data.TelmedexLocationRepository
import com.talronor.clm.mobile.telmedex.location.data.TelmedexRestLocationRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Only the local and token repositories receive the Context through with(ctx); the REST repository
 * and executor use no-argument bindings. Argument order follows the constructor.
 */
internal val TelmedexLocationRepositoryFactory: BindingKodein.(Context) -> TelmedexLocationRepository = { ctx: Context ->
    TelmedexLocationRepository(
        instance<TelmedexRestLocationRepository>(),
        with(ctx).instance<Architecture.LocalRepository>(),
        with(ctx).instance<Architecture.TokenRepository>(),
        instance<ThreadExecutor>()
    )
}
