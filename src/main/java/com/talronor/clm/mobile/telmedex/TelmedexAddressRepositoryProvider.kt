/*
 * Resolves the local, remote, token and executor dependencies from Kodein, in that order, and
 * passes them to the TelmedexAddressRepository constructor. Each lookup is untagged and keyed by a
 * TypeReference subclass from this package, so only the requested type decides which binding is
 * used.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.TelmedexAddressRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.member.data.RestMemberRepository
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Builds an TelmedexAddressRepository from four untagged bindings. A missing binding fails the
 * whole build.
 */
internal object TelmedexAddressRepositoryProvider : (NoArgBindingKodein) -> TelmedexAddressRepository {
    /**
     * The lookups run one after another, so an unbound type fails at its own step and the later
     * lookups are never attempted.
     */
    override fun invoke(provider: NoArgBindingKodein): TelmedexAddressRepository {
        // The cast reaches the container behind the binding context, and a context that is not a
        // KodeinAwareBase throws ClassCastException before any lookup.
        val base = provider as KodeinAwareBase
        val _localRepository: Architecture.LocalRepository =
            base.kodein.Instance(TelmedexAddressRepositoryLocalRef(), null)
        val _remoteRepository: RestMemberRepository =
            base.kodein.Instance(TelmedexAddressRepositoryRemoteRef(), null)
        val _tokenRepository: Architecture.TokenRepository =
            base.kodein.Instance(TelmedexAddressRepositoryTokenRef(), null)
        val _executor: ThreadExecutor =
            base.kodein.Instance(TelmedexAddressRepositoryExecutorRef(), null)
        // Arguments are positional and must follow the constructor's order: local, remote, token,
        // executor.
        return TelmedexAddressRepository(
            _localRepository,
            _remoteRepository,
            _tokenRepository,
            _executor
        )
    }
}
