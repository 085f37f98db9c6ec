/*
 * Assembles the virtual pot repository from four bindings: a local cache, the REST repository, the
 * Application and the token repository. It fetches each from the container every time the provider
 * is invoked.
 */
package com.talronor.clm.mobile.telmedex

import android.app.Application
import com.talronor.clm.mobile.telmedex.virtual_pot.data.TelmedexVirtualPotRepository
import com.talronor.clm.mobile.telmedex.virtual_pot.data.TelmedexVirtualPotRestRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexVirtualPotRepositoryProvider : (NoArgBindingKodein) -> TelmedexVirtualPotRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexVirtualPotRepository {
        val cache: Architecture.LocalRepository = kodein.instance()
        // Resolved through its own binding, which TelmedexVirtualPotRestRepositoryProvider in this
        // package can supply.
        val rest: TelmedexVirtualPotRestRepository = kodein.instance()
        val application: Application = kodein.instance()
        val tokenRepository = kodein.instance<Architecture.TokenRepository>()

        return TelmedexVirtualPotRepository(cache, rest, application, tokenRepository)
    }
}
