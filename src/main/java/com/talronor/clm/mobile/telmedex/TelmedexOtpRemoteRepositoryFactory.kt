/*
 * Turns the container's Retrofit instance into a TelmedexOtpRemoteRepository service for a Kodein
 * no-argument binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.data.TelmedexOtpRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import retrofit2.Retrofit

internal object TelmedexOtpRemoteRepositoryFactory : (NoArgBindingKodein) -> TelmedexOtpRemoteRepository {
    override fun invoke(
        factory: NoArgBindingKodein
    ): TelmedexOtpRemoteRepository {
        val retrofit: Retrofit = factory.kodein.Instance(OtpRemoteRetrofitType())
        // Retrofit builds a proxy that implements the interface from its annotations, and each
        // call here creates a new proxy.
        return retrofit.create(TelmedexOtpRemoteRepository::class.java)
    }
}
