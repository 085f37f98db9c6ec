/*
 * Builds the TokenRepository by resolving its five collaborators from Kodein: the local
 * repository, the token REST interface, a thread executor, the user repository and the
 * ProgramConfiguration. Each call to this provider constructs a fresh repository, so how often
 * that happens depends on the binding that registers it.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.token.TokenRepository
import com.talronor.clm.mobileapp.core.data.token.TokenRestRepository
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TokenRepositoryProvider : (NoArgBindingKodein) -> TokenRepository {
    override fun invoke(factory: NoArgBindingKodein): TokenRepository {
        val localRepository = factory.instance<Architecture.LocalRepository>()
        val tokenRestRepository = factory.instance<TokenRestRepository>()
        val threadExecutor = factory.instance<ThreadExecutor>()
        val userRepository = factory.instance<UserContract.UserRepository>()
        val coreConfiguration = factory.instance<ProgramConfiguration>()
        return TokenRepository(localRepository, tokenRestRepository, threadExecutor,
                userRepository, coreConfiguration)
    }
}
