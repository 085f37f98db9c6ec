/*
 * Builds the social repository for a Kodein binding, taking its five constructor arguments from
 * the container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.social.data.TelmedexSocialRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object TelmedexSocialRepositoryFactory : (NoArgBindingKodein) -> TelmedexSocialRepository {
    override fun invoke(binding: NoArgBindingKodein) = TelmedexSocialRepository(
        binding.instance(),
        binding.instance(),
        binding.instance(),
        binding.instance(),
        binding.instance()
    )
}
