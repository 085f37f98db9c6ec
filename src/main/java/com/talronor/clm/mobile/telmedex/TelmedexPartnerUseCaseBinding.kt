/*
 * Supplies TelmedexPartnerUseCase with its nine dependencies, each resolved from the Kodein
 * container by type with no tag. Only untagged bindings are matched, so a tagged binding of the
 * same type is not picked up here. Among the dependencies are a scheduler applier, an error
 * handler, the partner repository, a synchronization use case with the partner sync interval, a
 * predicate factory and the member use case.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.partner.domain.TelmedexPartnerUseCase
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * The object holds no state, so the same instance can serve as the provider for repeated
 * resolutions. The partner repository is requested as the TelmedexPartnerContract interface type,
 * so which implementation arrives depends on what the container binds to that type.
 */
internal object TelmedexPartnerUseCaseBinding : Function1<NoArgBindingKodein, TelmedexPartnerUseCase> {
    /**
     * Arguments are positional and must follow the TelmedexPartnerUseCase constructor order. The
     * second and fifth both resolve ApplicationContract.ApplicationState from the same untagged
     * binding, so they receive the same kind of value.
     */
    override fun invoke(binding: NoArgBindingKodein): TelmedexPartnerUseCase =
        TelmedexPartnerUseCase(
            binding.kodein.Instance(tag = null,
                type = object : TypeReference<Architecture.SchedulerApplier>() {}),
            binding.kodein.Instance(tag = null,
                type = object : TypeReference<ApplicationContract.ApplicationState>() {}),
            binding.kodein.Instance(tag = null,
                type = object : TypeReference<Architecture.ErrorHandler>() {}),
            binding.kodein.Instance(tag = null,
                type = object : TypeReference<TelmedexPartnerContract.TelmedexPartnerRepository>() {}),
            binding.kodein.Instance(tag = null,
                type = object : TypeReference<ApplicationContract.ApplicationState>() {}),
            binding.kodein.Instance(tag = null,
                type = object : TypeReference<SynchronizationContract.SynchronizationUseCase>() {}),
            binding.kodein.Instance(tag = null,
                type = object : TypeReference<TelmedexSynchronizationInterval.TelmedexPartnerSynchronizationInterval>() {}),
            binding.kodein.Instance(tag = null,
                type = object : TypeReference<PredicateFactory>() {}),
            binding.kodein.Instance(tag = null,
                type = object : TypeReference<TelmedexMemberContract.TelmedexMemberUseCase>() {}))
    }
