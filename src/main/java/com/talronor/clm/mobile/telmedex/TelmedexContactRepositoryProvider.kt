/*
 * Assembles a TelmedexContactRepository from a local repository, the remote repository and a
 * thread executor, each resolved from Kodein by its type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.data.TelmedexContactRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexContactRepositoryProvider : (NoArgBindingKodein) -> TelmedexContactRepository {
    /**
     * Each lookup infers its type from the named constructor parameter, and Kodein throws if no
     * binding matches that type.
     */
    override fun invoke(kodein: NoArgBindingKodein): TelmedexContactRepository = TelmedexContactRepository(
            localRepository = kodein.instance(),
            remoteRepository = kodein.instance(),
            threadExecutor = kodein.instance()
    )
}
