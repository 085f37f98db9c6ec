/*
 * Kodein factory that assembles ClmSearchUseCaseImpl from four container bindings, passed in this
 * constructor order: the search repository, the scheduler applier, the application state and the
 * predicate factory. Each is resolved only when invoke runs, so all four must be bound by then.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.search.ClmSearchUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object ClmSearchUseCaseBinding : (NoArgBindingKodein) -> ClmSearchUseCaseImpl {
    override fun invoke(binding: NoArgBindingKodein): ClmSearchUseCaseImpl {
        return ClmSearchUseCaseImpl(
            binding.instance<ClmSearchContract.SearchRepository>(),
            binding.instance<Architecture.SchedulerApplier>(),
            binding.instance<ApplicationContract.ApplicationState>(),
            binding.instance<PredicateFactory>()
        )
    }
}
