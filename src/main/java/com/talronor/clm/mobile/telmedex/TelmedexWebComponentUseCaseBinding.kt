/*
 * Builds a TelmedexWebComponentUseCase as a Kodein factory function keyed on an Android Context.
 * Each dependency is resolved once per call and passed to the constructor. Those bound per Context
 * are looked up through With(context), and the rest come straight from the container.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.domain.TelmedexWebComponentUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexWebComponentUseCaseBinding : Function2<BindingKodein, Context, TelmedexWebComponentUseCase> {
    override fun invoke(binding: BindingKodein, context: Context): TelmedexWebComponentUseCase {
        // The error handler, application state, repository and synchronization use case are all
        // resolved with this context, so each one needs a binding that takes a Context.
        val handler = binding.With(object : TypeReference<Context>() {}, context)
            .Instance<Architecture.ErrorHandler>(object : TypeReference<Architecture.ErrorHandler>() {})
        // The scheduler applier and the interval below are taken without the context, so they need
        // bindings that take no argument.
        val applier = binding.kodein.Instance<Architecture.SchedulerApplier>(object :
            TypeReference<Architecture.SchedulerApplier>() {})
        val state = binding.With(object : TypeReference<Context>() {}, context)
            .Instance<ApplicationContract.ApplicationState>(object :
                TypeReference<ApplicationContract.ApplicationState>() {})
        // This is resolved by the contract interface type, so whatever is bound to that interface
        // for a Context is used here.
        val repository = binding.With(object : TypeReference<Context>() {}, context)
            .Instance<TelmedexWebComponentContract.TelmedexWebComponentRepository>(object :
                TypeReference<TelmedexWebComponentContract.TelmedexWebComponentRepository>() {})
        val synchronizationUseCase = binding.With(object : TypeReference<Context>() {}, context)
            .Instance<SynchronizationContract.SynchronizationUseCase>(object :
                TypeReference<SynchronizationContract.SynchronizationUseCase>() {})
        // This is always the Help interval type, for every use case built here.
        val interval = binding.kodein.Instance<TelmedexSynchronizationInterval.TelmedexHelpSynchronizationInterval>(object :
            TypeReference<TelmedexSynchronizationInterval.TelmedexHelpSynchronizationInterval>() {})
        // Positional arguments in constructor order, the same as
        // TelmedexWebComponentUseCaseSingleton, so both paths build the use case identically.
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
