/*
 * Resolves the shared Retrofit instance and has it generate an implementation of the
 * terms-and-conditions remote repository. Retrofit.create only accepts an interface type here.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.termsandconditions.data.TelmedexTermsAndConditionsRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object TelmedexTermsAndConditionsRemoteRepositoryFactory : (NoArgBindingKodein) -> TelmedexTermsAndConditionsRemoteRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexTermsAndConditionsRemoteRepository = kodein.instance<Retrofit>().create(
        TelmedexTermsAndConditionsRemoteRepository::class.java)
}
