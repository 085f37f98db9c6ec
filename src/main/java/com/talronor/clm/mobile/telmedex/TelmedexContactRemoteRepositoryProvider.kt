/*
 * Produces a TelmedexContactRemoteRepository by having a tagged Retrofit instance from Kodein
 * generate an implementation of that interface. Each invocation calls Retrofit.create again.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.data.TelmedexContactRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

import retrofit2.Retrofit

/**
 * Being internal, it is visible only inside this module.
 */
internal object TelmedexContactRemoteRepositoryProvider : (NoArgBindingKodein) -> TelmedexContactRemoteRepository {
    // the Retrofit instance bound under the "cms" tag
    override fun invoke(kodein: NoArgBindingKodein): TelmedexContactRemoteRepository =
            kodein.instance<Retrofit>("cms").create(TelmedexContactRemoteRepository::class.java)
}
