/*
 * Builds a TelmedexDirectionsUseCase for a Kodein no-argument binding by resolving its location
 * repository, Retrofit client and build configuration from the container each time it is invoked.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.domain.TelmedexDirectionsUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

import retrofit2.Retrofit

internal object TelmedexDirectionsUseCaseProvider : (NoArgBindingKodein) -> TelmedexDirectionsUseCase {
    override fun invoke(provider: NoArgBindingKodein): TelmedexDirectionsUseCase {
        return TelmedexDirectionsUseCase(
            provider.instance<TelmedexLocationContract.TelmedexLocationRepository>(),
            provider.instance<Retrofit>("retrofit2"),
            provider.instance<TelmedexBuildConfig>()
        )
    }
}
