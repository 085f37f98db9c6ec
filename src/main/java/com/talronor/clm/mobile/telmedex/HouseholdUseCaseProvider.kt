/*
 * Builds a HouseholdUseCase for a no-argument Kodein binding. Each of its eight collaborators is
 * resolved from the container by type, with no tag. Nothing is cached here, so every invocation
 * constructs a new use case from whatever instances the container returns at that moment.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.domain.HouseholdUseCase
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object HouseholdUseCaseProvider : (NoArgBindingKodein) -> HouseholdUseCase {
    override fun invoke(factory: NoArgBindingKodein): HouseholdUseCase {
        // The lookups must line up one-for-one with the HouseholdUseCase constructor parameters.
        // If any binding is absent, Kodein throws and no use case is built. The interval config is
        // requested by its nested HouseholdSynchronizationIntervalConfig type, so only a binding
        // for exactly that type satisfies it.
        return HouseholdUseCase(
                factory.kodein.Instance(object : TypeReference<Architecture.ErrorHandler>() {}, null),
                factory.kodein.Instance(object : TypeReference<HouseholdContract.HouseholdRepository>() {}, null),
                factory.kodein.Instance(object : TypeReference<Architecture.TokenRepository>() {}, null),
                factory.kodein.Instance(object : TypeReference<Architecture.SchedulerApplier>() {}, null),
                factory.kodein.Instance(object : TypeReference<PredicateFactory>() {}, null),
                factory.kodein.Instance(object : TypeReference<ApplicationContract.ApplicationState>() {}, null),
                factory.kodein.Instance(object : TypeReference<SynchronizationContract.SynchronizationUseCase>() {}, null),
                factory.kodein.Instance(
                        object : TypeReference<TelmedexSynchronizationInterval.HouseholdSynchronizationIntervalConfig>() {},
                        null
                )
        )
    }
}
