/*
 * Supplies the REST login client by having the container's Retrofit instance generate an
 * implementation of the TelmedexRestLoginRepository interface.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.data.TelmedexRestLoginRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object TelmedexRestLoginRepositoryProvider : (NoArgBindingKodein) -> TelmedexRestLoginRepository {

    override fun invoke(kodein: NoArgBindingKodein): TelmedexRestLoginRepository {
        return kodein.instance<Retrofit>()
            .create(TelmedexRestLoginRepository::class.java)
    }
}
