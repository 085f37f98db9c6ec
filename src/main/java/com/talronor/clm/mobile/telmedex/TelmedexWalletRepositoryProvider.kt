/*
 * Provides the wallet repository for a no-argument Kodein binding. It pulls the local, REST and
 * token repositories and the thread executor from the same container and passes them by name into
 * TelmedexWalletRepository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.wallet.data.TelmedexRestWalletRepository
import com.talronor.clm.mobile.telmedex.wallet.data.TelmedexWalletRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexWalletRepositoryProvider : (NoArgBindingKodein) -> TelmedexWalletRepository {
    /**
     * Each of these four types must already be bound in the container, or the lookup fails when
     * this provider runs.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexWalletRepository =
        TelmedexWalletRepository(
            localRepository = bindingKodein.instance<Architecture.LocalRepository>(),
            remoteRepository = bindingKodein.instance<TelmedexRestWalletRepository>(),
            tokenRepository = bindingKodein.instance<Architecture.TokenRepository>(),
            threadExecutor = bindingKodein.instance<ThreadExecutor>()
        )
}
