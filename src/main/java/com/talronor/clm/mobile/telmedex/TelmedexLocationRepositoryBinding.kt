package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.data.TelmedexLocationRepository
import com.talronor.clm.mobile.telmedex.location.data.TelmedexRestLocationRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * Arguments are positional and must follow the TelmedexLocationRepository constructor: REST
 * repository, local repository, token repository, thread executor.
 */
internal val TelmedexLocationRepositoryBinding: NoArgBindingKodein.() -> TelmedexLocationRepository = {
    TelmedexLocationRepository(
        instance<TelmedexRestLocationRepository>(),
        instance<Architecture.LocalRepository>(),
        instance<Architecture.TokenRepository>(),
        instance<ThreadExecutor>()
    )
}
