/*
 * Builds the local terms-and-conditions repository from the token repository, the generic local
 * repository, the remote terms-and-conditions repository and a thread executor, all resolved from
 * a no-argument Kodein binding. The remote repository is itself resolved from Kodein, so it is
 * whatever the binding for TelmedexTermsAndConditionsRemoteRepository supplies.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.termsandconditions.data.TelmedexTermsAndConditionsLocalRepository
import com.talronor.clm.mobile.telmedex.termsandconditions.data.TelmedexTermsAndConditionsRemoteRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexTermsAndConditionsLocalRepositoryFactory : (NoArgBindingKodein) -> TelmedexTermsAndConditionsLocalRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexTermsAndConditionsLocalRepository = with(kodein) {
        val tokenRepository = instance<Architecture.TokenRepository>()
        val localRepository = instance<Architecture.LocalRepository>()
        val telmedexTermsAndConditionsRemoteRepository = instance<TelmedexTermsAndConditionsRemoteRepository>()
        val threadExecutor = instance<ThreadExecutor>()

        // Arguments are positional: token repository, then local repository, then remote
        // repository, then executor.
        TelmedexTermsAndConditionsLocalRepository(
            tokenRepository,
            localRepository,
            telmedexTermsAndConditionsRemoteRepository,
            threadExecutor
        )
    }
}
