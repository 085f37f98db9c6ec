/*
 * Provides a TelmedexTierUseCase whose five dependencies are each looked up untagged through a
 * TypeReference token defined in this package.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.domain.TelmedexTierUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * The arguments follow the constructor's order: error handler, tier repository, scheduler applier,
 * application state, predicate factory.
 */
internal val TelmedexTierUseCaseProvider = { kodein: NoArgBindingKodein ->
    TelmedexTierUseCase(
        kodein.kodein.Instance(TelmedexTierUseCaseErrorHandlerToken(), null),
        kodein.kodein.Instance(TelmedexTierUseCaseTierRepositoryToken(), null),
        kodein.kodein.Instance(TelmedexTierUseCaseSchedulerToken(), null),
        kodein.kodein.Instance(TelmedexTierUseCaseAppStateToken(), null),
        kodein.kodein.Instance(TelmedexTierUseCasePredicateFactoryToken(), null)
    )
}
