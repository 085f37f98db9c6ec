/*
 * Supplies a TelmedexLoginRepository to Kodein by resolving four dependencies by type and passing
 * them straight to the repository's constructor. Nothing is cached, so every invoke builds a new
 * repository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.data.TelmedexLoginRepository
import com.talronor.clm.mobile.telmedex.login.data.TelmedexRestLoginRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.token.TokenRestRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexLoginRepositoryProvider : (NoArgBindingKodein) -> TelmedexLoginRepository {

    override fun invoke(kodein: NoArgBindingKodein): TelmedexLoginRepository {
        // Arguments are positional, so their order must match the constructor: local repository,
        // REST login client, token client, then program configuration; a missing binding throws
        // during resolution.
        return TelmedexLoginRepository(
            kodein.instance<Architecture.LocalRepository>(),
            kodein.instance<TelmedexRestLoginRepository>(),
            kodein.instance<TokenRestRepository>(),
            kodein.instance<ProgramConfiguration>()
        )
    }
}
