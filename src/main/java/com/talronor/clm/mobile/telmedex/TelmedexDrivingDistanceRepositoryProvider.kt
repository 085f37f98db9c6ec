/*
 * Kodein provider whose every invocation constructs a new TelmedexDrivingDistanceRepository,
 * resolving its REST repository, build config and context from the container by type, with no tag
 * and no argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.data.TelmedexDrivingDistanceRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

class TelmedexDrivingDistanceRepositoryProvider: (NoArgBindingKodein) -> TelmedexDrivingDistanceRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexDrivingDistanceRepository = TelmedexDrivingDistanceRepository(
            restRepository = kodein.instance(),
            buildConfig = kodein.instance(),
            context = kodein.instance()
    )
}
