/*
 * Supplies the GDPR local repository by resolving its two constructor dependencies from the
 * container on each call, the general local repository first and the GDPR remote repository
 * second, passed positionally in that order.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.gdpr.data.TelmedexGdprLocalRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexGdprLocalRepositoryProvider : Function1<NoArgBindingKodein, TelmedexGdprLocalRepository> {
    override fun invoke(provider: NoArgBindingKodein): TelmedexGdprLocalRepository {
        return TelmedexGdprLocalRepository(
                provider.kodein.Instance(LocalRepositoryTypeReference()),
                provider.kodein.Instance(TelmedexGdprRemoteRepositoryTypeReference())
        )
    }
}
