/*
 * Kodein provider that builds a new TelmedexDrivingDistanceUseCase from container bindings each
 * time it is invoked.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.domain.TelmedexDrivingDistanceUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

class TelmedexDrivingDistanceUseCaseProvider: (NoArgBindingKodein) -> TelmedexDrivingDistanceUseCase {
    /**
     * Every dependency is resolved by type alone except the Retrofit instance, which is looked up
     * under the tag "retrofit2". A binding with that tag must exist, or Kodein fails when this
     * runs.
     */
    override fun invoke(kodein: NoArgBindingKodein) = TelmedexDrivingDistanceUseCase(
            errorHandler = kodein.instance(),
            schedulerApplier = kodein.instance(),
            applicationState = kodein.instance(),
            retrofitInstance = kodein.instance("retrofit2"),
            omvBuildConfig = kodein.instance()
    )
}
