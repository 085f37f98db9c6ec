/*
 * Builds the reward use case, the domain object that combines the reward repository with error
 * handling, currency, application state, synchronization, scheduling, predicate filtering and
 * member data. All nine dependencies are pulled from the root container through the
 * NoArgBindingKodein passed to invoke. No per-call argument affects the result, so every call with
 * the same bindings wires the same kinds of collaborators.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.domain.TelmedexRewardUseCase
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.currency.CurrencyContract
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * It is a stateless object, so one instance can serve any binding that uses it, and calls never
 * share data through it.
 */
internal object TelmedexRewardUseCaseProvider : (NoArgBindingKodein) -> TelmedexRewardUseCase {

    /**
     * The repository is requested as the contract type
     * TelmedexRewardContract.TelmedexRewardRepository, so the binding for that interface decides
     * which implementation is injected. Changing the constructor means updating this list in the
     * same positions, because matching types in the wrong slot would still compile.
     */
    override fun invoke(provider: NoArgBindingKodein): TelmedexRewardUseCase {
        // Arguments are positional and must match the constructor's order. The synchronization
        // interval is looked up by its exact subtype TelmedexRewardSynchronizationInterval, so a
        // binding for that type must exist.
        return TelmedexRewardUseCase(
            provider.kodein.Instance(object : TypeReference<Architecture.ErrorHandler>() {}),
            provider.kodein.Instance(object : TypeReference<TelmedexRewardContract.TelmedexRewardRepository>() {}),
            provider.kodein.Instance(object : TypeReference<CurrencyContract.CurrencyUseCase>() {}),
            provider.kodein.Instance(object : TypeReference<ApplicationContract.ApplicationState>() {}),
            provider.kodein.Instance(object : TypeReference<SynchronizationContract.SynchronizationUseCase>() {}),
            provider.kodein.Instance(object : TypeReference<TelmedexSynchronizationInterval.TelmedexRewardSynchronizationInterval>() {}),
            provider.kodein.Instance(object : TypeReference<Architecture.SchedulerApplier>() {}),
            provider.kodein.Instance(object : TypeReference<PredicateFactory>() {}),
            provider.kodein.Instance(object : TypeReference<TelmedexMemberContract.TelmedexMemberUseCase>() {})
        )
    }

}
