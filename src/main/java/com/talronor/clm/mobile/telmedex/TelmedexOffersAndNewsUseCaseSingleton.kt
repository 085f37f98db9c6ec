/*
 * Builds a TelmedexOffersAndNewsUseCase for a Kodein binding that takes no argument. All seven
 * dependencies are resolved directly from the container, with no Context, so each one needs a
 * binding that takes no argument. Each invocation constructs a new use case, and how often invoke
 * runs depends on how the binding is registered.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.domain.TelmedexOffersAndNewsUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexOffersAndNewsUseCaseSingleton: (NoArgBindingKodein) -> TelmedexOffersAndNewsUseCase {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexOffersAndNewsUseCase {
        val errorHandler = kodein.instance<Architecture.ErrorHandler>()
        val repository = kodein.instance<TelmedexOffersContract.TelmedexOfferRepository>()
        val schedulerApplier = kodein.instance<Architecture.SchedulerApplier>()
        val applicationState = kodein.instance<ApplicationContract.ApplicationState>()
        val useCase = kodein.instance<SynchronizationContract.SynchronizationUseCase>()
        val predicateExecutor = kodein.instance<PredicateFactory>()
        val accountTypeUseCase = kodein.instance<TelmedexMemberContract.TelmedexMemberUseCase>()

        // Application state comes before the scheduler applier here, which follows the
        // constructor's order rather than the order of the lookups above.
        return TelmedexOffersAndNewsUseCase(errorHandler, repository, applicationState, schedulerApplier, useCase, predicateExecutor, accountTypeUseCase)
    }
}
