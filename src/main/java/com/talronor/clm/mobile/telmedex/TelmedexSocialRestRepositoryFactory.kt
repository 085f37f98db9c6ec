/*
 * Provides the social REST client to a Kodein binding by having the container's Retrofit instance
 * generate it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.social.data.TelmedexSocialRestRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

import retrofit2.Retrofit

object TelmedexSocialRestRepositoryFactory : (NoArgBindingKodein) -> TelmedexSocialRestRepository {
    override fun invoke(binding: NoArgBindingKodein): TelmedexSocialRestRepository =
        binding.instance<Retrofit>()
                .create(TelmedexSocialRestRepository::class.java)
}
