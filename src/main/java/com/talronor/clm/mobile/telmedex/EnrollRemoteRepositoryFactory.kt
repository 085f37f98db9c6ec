/*
 * Builds the enroll remote repository by taking the container's Retrofit instance and having
 * Retrofit generate an implementation of the TelmedexEnrollRemoteRepository interface from its
 * declarations.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.data.TelmedexEnrollRemoteRepository
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object EnrollRemoteRepositoryFactory : (NoArgBindingKodein) -> TelmedexEnrollRemoteRepository {
    override fun invoke(provider: NoArgBindingKodein): TelmedexEnrollRemoteRepository {
        val retrofit = provider.kodein.Instance(RetrofitTypeToken())
        return retrofit.create(TelmedexEnrollRemoteRepository::class.java)
    }
}
