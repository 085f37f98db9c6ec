/*
 * Builds a TelmedexWebComponentRepository from three untagged Kodein bindings: a local repository,
 * a remote repository and a ThreadExecutor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.web_component.data.TelmedexWebComponentRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object WebComponentRepositoryProvider :
    (NoArgBindingKodein) -> TelmedexWebComponentRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexWebComponentRepository =
        TelmedexWebComponentRepository(
            kodein.kodein.Instance(WebComponentLocalRepositoryTypeRef(), null),
            kodein.kodein.Instance(WebComponentRemoteRepositoryTypeRef(), null),
            kodein.kodein.Instance(ThreadExecutorTypeRef(), null)
        )
}
