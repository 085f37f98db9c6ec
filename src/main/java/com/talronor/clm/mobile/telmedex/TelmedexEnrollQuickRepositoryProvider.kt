/*
 * Builds the data-layer TelmedexEnrollQuickRepository from the shared local repository and the
 * Retrofit-backed remote repository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.data.TelmedexEnrollQuickRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexEnrollQuickRepositoryProvider : (NoArgBindingKodein) -> TelmedexEnrollQuickRepository {
    override fun invoke(binding: NoArgBindingKodein): TelmedexEnrollQuickRepository {
        // The arguments are positional, local first and then remote. Both are looked up with a
        // null tag, so the container needs an untagged binding for each type.
        return TelmedexEnrollQuickRepository(
            binding.kodein.Instance(ArchitectureLocalRepositoryType(), null),
            binding.kodein.Instance(TelmedexEnrollQuickRemoteRepositoryType(), null)
        )
    }
}
