/*
 * Builds a TelmedexOffersAndNewsUseCase through a Kodein factory that takes an Android Context.
 * The error handler, offer repository, application state and synchronization use case are resolved
 * through bindings that receive that Context. The scheduler applier, predicate factory and member
 * use case are resolved without an argument. Each call to invoke constructs a new use case from
 * these seven dependencies.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.domain.TelmedexOffersAndNewsUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexOffersAndNewsUseCaseProvider : (BindingKodein, Context) -> TelmedexOffersAndNewsUseCase {

    override fun invoke(kodein: BindingKodein, context: Context): TelmedexOffersAndNewsUseCase {
        // with(context) forwards the Context as the binding argument, so this lookup needs a
        // binding that accepts a Context.
        val errorHandler = kodein.with(context).instance<Architecture.ErrorHandler>()
        val repository = kodein.with(context).instance<TelmedexOffersContract.TelmedexOfferRepository>()
        val schedulerApplier = kodein.instance<Architecture.SchedulerApplier>()
        val applicationState = kodein.with(context).instance<ApplicationContract.ApplicationState>()
        val useCase = kodein.with(context).instance<SynchronizationContract.SynchronizationUseCase>()
        val predicateExecutor = kodein.instance<PredicateFactory>()
        val accountTypeUseCase = kodein.instance<TelmedexMemberContract.TelmedexMemberUseCase>()

        // The constructor takes application state before the scheduler applier, which is not the
        // order of the lookups above.
        return TelmedexOffersAndNewsUseCase(errorHandler, repository, applicationState, schedulerApplier, useCase, predicateExecutor, accountTypeUseCase)
    }
}
