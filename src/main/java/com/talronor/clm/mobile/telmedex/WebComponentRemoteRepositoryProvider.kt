/*
 * Creates the web component remote repository by having the Retrofit instance from Kodein generate
 * an implementation of that annotated service type. Its calls therefore use the base URL and
 * client configured on that Retrofit instance.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.web_component.data.TelmedexWebComponentRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object WebComponentRemoteRepositoryProvider :
    (NoArgBindingKodein) -> TelmedexWebComponentRemoteRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexWebComponentRemoteRepository =
        kodein.kodein.Instance(RetrofitTypeRef(), null)
            .create(TelmedexWebComponentRemoteRepository::class.java)
}
