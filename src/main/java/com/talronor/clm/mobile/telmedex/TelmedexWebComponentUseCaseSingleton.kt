/*
 * Builds a TelmedexWebComponentUseCase from six container lookups and passes them to the
 * constructor in its parameter order. invoke keeps no state, so every call repeats all six lookups
 * and constructs a new use case.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.domain.TelmedexWebComponentUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Context-free counterpart of TelmedexWebComponentUseCaseBinding. Every dependency comes straight
 * from the container, so each one needs a binding that takes no Context argument.
 */
object TelmedexWebComponentUseCaseSingleton : Function1<NoArgBindingKodein, TelmedexWebComponentUseCase> {
    override fun invoke(binding: NoArgBindingKodein): TelmedexWebComponentUseCase {
        // The lookups run in a different order from the constructor, whose order is handler,
        // repository, applier, state, synchronization use case, interval. Keep the call below in
        // that order.
        val handler = binding.kodein.Instance<Architecture.ErrorHandler>(object :
            TypeReference<Architecture.ErrorHandler>() {})
        val applier = binding.kodein.Instance<Architecture.SchedulerApplier>(object :
            TypeReference<Architecture.SchedulerApplier>() {})
        val state = binding.kodein.Instance<ApplicationContract.ApplicationState>(object :
            TypeReference<ApplicationContract.ApplicationState>() {})
        // This uses the contract interface type, the same key as
        // TelmedexWebComponentUseCaseBinding but without a Context, so it needs its own
        // no-argument binding.
        val repository = binding.kodein.Instance<TelmedexWebComponentContract.TelmedexWebComponentRepository>(object :
            TypeReference<TelmedexWebComponentContract.TelmedexWebComponentRepository>() {})
        val synchronizationUseCase = binding.kodein.Instance<SynchronizationContract.SynchronizationUseCase>(object :
            TypeReference<SynchronizationContract.SynchronizationUseCase>() {})
        // As in the Context version, the interval is fixed to the Help type.
        val interval = binding.kodein.Instance<TelmedexSynchronizationInterval.TelmedexHelpSynchronizationInterval>(object :
            TypeReference<TelmedexSynchronizationInterval.TelmedexHelpSynchronizationInterval>() {})
        return TelmedexWebComponentUseCase(
            handler,
            repository,
            applier,
            state,
            synchronizationUseCase,
            interval,
        )
    }
}
