/*
 * Resolves an error handler, the contract-level address repository, a scheduler applier and the
 * application state from untagged Kodein bindings, then passes them in that order to the
 * TelmedexAddressUseCase constructor. The repository is requested by its contract type, so any
 * binding registered for TelmedexMemberContract.TelmedexAddressRepository can be supplied.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.domain.TelmedexAddressUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Builds an TelmedexAddressUseCase from four untagged bindings. Resolution fails if any of them is
 * unbound.
 */
internal object TelmedexAddressUseCaseProvider : (NoArgBindingKodein) -> TelmedexAddressUseCase {
    /**
     * Each call repeats all four lookups in sequence, so whether the returned parts are shared
     * depends only on how their own bindings are scoped.
     */
    override fun invoke(provider: NoArgBindingKodein): TelmedexAddressUseCase {
        // A binding context that is not a KodeinAwareBase throws ClassCastException here, before
        // any dependency is resolved.
        val base = provider as KodeinAwareBase
        val _errorHandler: Architecture.ErrorHandler =
            base.kodein.Instance(ErrorHandlerTypeRef(), null)
        val _repository: TelmedexMemberContract.TelmedexAddressRepository =
            base.kodein.Instance(AddressRepositoryTypeRef(), null)
        val _scheduler: Architecture.SchedulerApplier =
            base.kodein.Instance(TelmedexAddressUseCaseSchedulerRef(), null)
        val _state: ApplicationContract.ApplicationState =
            base.kodein.Instance(TelmedexAddressUseCaseStateRef(), null)
        // The argument order must match the constructor's parameters: error handler, repository,
        // scheduler, state.
        return TelmedexAddressUseCase(
            _errorHandler,
            _repository,
            _scheduler,
            _state
        )
    }
}
