/*
 * Provides the virtual pot REST repository by letting the bound Retrofit instance generate an
 * implementation of the interface. Its base URL, client and converters therefore follow that
 * Retrofit setup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.virtual_pot.data.TelmedexVirtualPotRestRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object TelmedexVirtualPotRestRepositoryProvider : (NoArgBindingKodein) -> TelmedexVirtualPotRestRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexVirtualPotRestRepository {
        val retrofit: Retrofit = kodein.instance()
        return retrofit.create(TelmedexVirtualPotRestRepository::class.java)
    }
}
