/*
 * Factory that builds a TelmedexLocationUseCase for a given Android Context. Some dependencies are
 * looked up through context-bound factory bindings and the rest through plain bindings, so callers
 * must supply the Context as the binding argument.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context

import com.talronor.clm.mobile.telmedex.location.domain.TelmedexLocationUseCase
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexLocationUseCaseFactory: (BindingKodein, Context) -> TelmedexLocationUseCase {
    /**
     * applicationState, errorHandler, locationRepository and synchronizationUseCase use
     * kodein.with(context), so their bindings must be factories that take a Context. The other
     * five are resolved by type with no argument.
     */
    override fun invoke(kodein: BindingKodein, context: Context) = TelmedexLocationUseCase(
            schedulerApplier = kodein.instance(),
            applicationState = kodein.with(context).instance(),
            errorHandler = kodein.with(context).instance(),
            locationRepository = kodein.with(context).instance(),
            locationProvider = kodein.instance(),
            synchronizationUseCase = kodein.with(context).instance(),
            synchronizationLocationInterval = kodein.instance(),
            predicateFactory = kodein.instance(),
            memberUseCase = kodein.instance()
    )
}
